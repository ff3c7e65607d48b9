/*
 * Stand-in for the phone's media store and gallery in Robolectric runs: a plain provider for the
 * "media" authority that keeps each inserted picture as a file under external storage
 * (RELATIVE_PATH/DISPLAY_NAME) and answers queries, opens and deletes for it.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private final Map<Long, File> files = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File dir = new File(Environment.getExternalStorageDirectory(), folder == null ? Environment.DIRECTORY_PICTURES : folder);
        dir.mkdirs();
        long id = nextId++;
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        files.put(id, new File(dir, name == null ? id + ".jpg" : name));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // The selection text is ignored here and only the first selection argument is matched
            // against the file path, whereas Android's media store evaluates the selection as a
            // SQL WHERE clause with its arguments.
            boolean wanted = isItem(uri) ? ContentUris.parseId(uri) == entry.getKey()
                    : selectionArgs == null || selectionArgs.length == 0 || file.getPath().equals(selectionArgs[0]);
            if (!wanted) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = entry.getKey(); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                    case MediaStore.MediaColumns.SIZE: row[i] = file.length(); break;
                    case MediaStore.MediaColumns.DATA: row[i] = file.getPath(); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = isItem(uri) ? files.get(ContentUris.parseId(uri)) : null;
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = isItem(uri) ? files.remove(ContentUris.parseId(uri)) : null;
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows in this stub, whereas Android's media store
        // applies the values to the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }
}
