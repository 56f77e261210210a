/*
 * Opens a mail composer through a mailto URI with the subject filled in; ACTION_SENDTO with mailto
 * data limits the choice to mail apps.
 */
package com.miteren.simpleledtorch.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EmailTasks {
    public static void email(Activity activity, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }
}
