// Stands in for TedBottomPicker's Rx API (gun0912.tedbottompicker.TedRxBottomPicker): working replacement; images are picked
// through Android's own picker intent, each copied into the app's cache dir and file:// Uris of the copies emitted (at most
// the select count), as TedBottomPicker hands file Uris. The picker answers into this headless fragment; a cancelled pick
// emits nothing, a copy that fails emits the error.
package gun0912.tedbottompicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleEmitter;

public class PickerFragment extends Fragment {

    private static final int REQUEST_PICK = 5316;

    private SingleEmitter<List<Uri>> emitter;
    private int maxCount;

    void pick(boolean multiple, int maxCount, String title, SingleEmitter<List<Uri>> emitter) {
        this.emitter = emitter;
        this.maxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(Intent.createChooser(intent, title), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || emitter == null) return;
        SingleEmitter<List<Uri>> emitter = this.emitter;
        this.emitter = null;
        if (resultCode != Activity.RESULT_OK || data == null) return;
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && uris.size() < maxCount; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Uri> copies = new ArrayList<>();
        try {
            for (Uri uri : uris) copies.add(copy(uri));
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        if (!copies.isEmpty()) emitter.onSuccess(copies);
    }

    private Uri copy(Uri uri) throws IOException {
        File file = File.createTempFile("picked", ".img", requireContext().getCacheDir());
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return Uri.fromFile(file);
    }
}
