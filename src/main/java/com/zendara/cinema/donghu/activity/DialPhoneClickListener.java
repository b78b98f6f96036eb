/*
 * Opens the phone dialer with the cinema's contact number when the dialog button is tapped.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

class DialPhoneClickListener implements ZendaRaDialog.DialogClickListener {

    final OpenBindMemberActivity activity;

    DialPhoneClickListener(OpenBindMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the number and leaves the call to the user, so no call
        // permission is needed; the number is read when the button is tapped, not when the
        // listener is built.
        Uri uri = Uri.parse("tel:" + AuthUtils.getCinema_contact());
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(intent);
    }
}
