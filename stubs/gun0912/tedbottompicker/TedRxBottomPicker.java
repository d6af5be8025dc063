// Stands in for TedBottomPicker's Rx API (gun0912.tedbottompicker.TedRxBottomPicker): working replacement; images are picked
// through Android's own picker intent and file:// Uris of their copies in the app's cache dir emitted (at most the select
// count; see PickerFragment).
package gun0912.tedbottompicker;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import io.reactivex.Single;

public class TedRxBottomPicker {

    private static final String TAG = "TedRxBottomPicker";

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final FragmentActivity activity;
        private int selectMaxCount = Integer.MAX_VALUE;
        private int previewMaxCount;
        private int completeButtonText;
        private int title;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setSelectMaxCount(int selectMaxCount) {
            this.selectMaxCount = selectMaxCount;
            return this;
        }

        public Builder setPreviewMaxCount(int previewMaxCount) {
            this.previewMaxCount = previewMaxCount;
            return this;
        }

        public Builder setCompleteButtonText(int completeButtonText) {
            this.completeButtonText = completeButtonText;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Single<Uri> show() {
            return pick(false).map(uris -> uris.get(0));
        }

        public Single<List<Uri>> showMultiImage() {
            return pick(true);
        }

        private Single<List<Uri>> pick(final boolean multiple) {
            return Single.create(emitter -> {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                PickerFragment fragment = (PickerFragment) fragmentManager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new PickerFragment();
                    fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                }
                String chooserTitle = title != 0 ? activity.getString(title) : null;
                fragment.pick(multiple, multiple ? selectMaxCount : 1, chooserTitle, emitter);
            });
        }
    }
}
