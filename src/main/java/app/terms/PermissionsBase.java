package app.terms;

/**
 * Callbacks of the terms (permission) page: shown, allowed, denied, cancelled, sent to settings, terms link clicked,
 * dismissed. The base does nothing; a subclass picks what to act on.
 */
public class PermissionsBase {

    public void onShow() {
    }

    public void onAllow() {
    }

    public void onDeny() {
    }

    public void onCancel() {
    }

    public void onSet() {
    }

    public void onTermsClick() {
    }

    public void onDismiss() {
    }
}
