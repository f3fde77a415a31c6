package com.quasarix.chocodile.ui.view;

import butterknife.ButterKnife;

import com.quasarix.taptalk.R;

/**
 * A view injector for {@link com.quasarix.chocodile.ui.view.CameraOverlay}.
 */
public class CameraOverlay$$ViewInjector {

    /**
     * Performs view injection on the {@code target} object. This is effectively
     * the same as performing a {@code findViewById(int)} on the {@code source}
     * object.
     *
     * @param finder The object providing access to views by id.
     * @param target The target object for view binding.
     * @param source The root view upon which view lookups depend.
     */
    public static void inject(ButterKnife.Finder finder, CameraOverlay target, Object source) {
        // Each lookup is required, so a layout missing one of these ids fails here with the field
        // name in the message.
        target.editText = (MessageEditText) finder.findRequiredView(source, R.id.camera_overlay_edit_text, "field 'editText'");
        target.flashView = finder.findRequiredView(source, R.id.camera_overlay_flash_view, "field 'flashView'");
        target.darkView = finder.findRequiredView(source, R.id.camera_overlay_dark_view, "field 'darkView'");
    }

    /**
     * Clears bound views; CameraOverlay methods called after this throw NullPointerException.
     */
    public static void reset(CameraOverlay target) {
        target.editText = null;
        target.flashView = null;
        target.darkView = null;
    }
}
