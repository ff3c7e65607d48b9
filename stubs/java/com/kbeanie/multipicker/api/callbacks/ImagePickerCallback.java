/* Small working replacement for the kbeanie multipicker (not served here). */
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
