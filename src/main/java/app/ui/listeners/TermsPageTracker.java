/*
 * Extends PermissionsBase and logs a StatManager event for each terms-page callback. Deny, allow
 * and show run the base method first and then log. Cancel, set and terms click only log, and
 * dismiss does nothing.
 */
package app.ui.listeners;

import app.events.EventNames;
import app.stat.StatManager;
import app.terms.PermissionsBase;

public class TermsPageTracker extends PermissionsBase {
    @Override
    public void onDeny() {
        super.onDeny();
        StatManager.logSimpleEvent(EventNames.CLICK_TERMSPAGE_DENY);
    }

    @Override
    public void onAllow() {
        super.onAllow();
        StatManager.logSimpleEvent(EventNames.CLICK_TERMSPAGE_ALLOW);
    }

    @Override
    public void onShow() {
        super.onShow();
        StatManager.logSimpleEvent(EventNames.SHOW_TERMSPAGE);
    }

    /**
     * There is no super call here, so only the event is logged.
     */
    @Override
    public void onCancel() {
        StatManager.logSimpleEvent(EventNames.CLICK_TERMSPAGE2_CANCEL);
    }

    @Override
    public void onSet() {
        StatManager.logSimpleEvent(EventNames.CLICK_TERMSPAGE2_SET);
    }

    @Override
    public void onTermsClick() {
        StatManager.logSimpleEvent(EventNames.CLICK_TERMSPAGE2);
    }

    @Override
    public void onDismiss() {
    }
}
