package com.selnotra.notestore.dashboard;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.Calendar;

import unnamed.AboutAppClickListener;
import unnamed.ClickRouter;

public class AboutAppActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public String versionName = "";

    public AppUpdateManager updateManager;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 is the in-app update flow; any result other than OK, cancellation included,
        // shows a notice.
        if (requestCode == 500 && resultCode != RESULT_OK) {
            Toast.makeText(this, LocaleHelper.getString(R.string.update_cancelled), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_app);

        setToolbarTitle(LocaleHelper.getString(R.string.about_title));

        BrowseUi.styleToolbar(this);


        // Made up front so the update row's listener has a manager to use when tapped.
        updateManager = AppUpdateManagerFactory.create(this);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName stays empty if the package lookup fails, so the formatted texts still
            // render.
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) { versionName = ""; }

        TextView tvVersionText = findViewById(R.id.tvVersionText);
        tvVersionText.setText(String.format(LocaleHelper.getString(R.string.app_version_format), versionName));

        TextView tvCopyright2 = findViewById(R.id.tvCopyright2);
        tvCopyright2.setText(String.format(LocaleHelper.getString(R.string.about_copyright_year), Calendar.getInstance().get(Calendar.YEAR)));

        addSettingRow(R.id.settings_notification, R.drawable.ic_notification, R.string.about_notification_settings, new AboutAppClickListener(this, (byte)0));
        addSettingRow(R.id.settings_contact, R.drawable.ic_contact, R.string.about_contact_us, new AboutAppClickListener(this, (byte)1));
        addSettingRow(R.id.settings_appupdate, R.drawable.ic_system_update, R.string.about_app_update, new AboutAppClickListener(this, (byte)2));

        addLinkRow(R.id.about_website, R.drawable.home, R.string.about_website_label, LocaleHelper.getString(R.string.about_website_title), "https://app.example/");
        addLinkRow(R.id.about_privacy, R.drawable.ic_security_book_colour, R.string.about_privacy_label, LocaleHelper.getString(R.string.about_privacy_title), "https://app.example/privacy/");
        addLinkRow(R.id.about_conditions, R.drawable.ic_info, R.string.about_terms_label, LocaleHelper.getString(R.string.about_terms_title), "https://app.example/terms/");
        addLinkRow(R.id.about_cod, R.drawable.ic_cod, R.string.about_cod_label, LocaleHelper.getString(R.string.about_cod_title), "https://app.example/cod/");
        addLinkRow(R.id.about_guideline, R.drawable.guidelines, R.string.about_guidelines_label, LocaleHelper.getString(R.string.about_guidelines_title), "https://app.example/guideline/");
        addLinkRow(R.id.about_licence, R.drawable.ic_copyright, R.string.about_licence_label, LocaleHelper.getString(R.string.about_licence_title), "https://app.example/Licence/");
        addLinkRow(R.id.about_faq, R.drawable.ic_question, R.string.about_faq_label, LocaleHelper.getString(R.string.about_faq_title), "https://app.example/faq/");
        addLinkRow(R.id.about_sitestatus, R.drawable.website_details, R.string.about_site_status, LocaleHelper.getString(R.string.about_site_status_title), "https://stats.uptimerobot.com/STATUS_PAGE_ID");
        // No URL is passed, so addLinkRow attaches no click listener here; the version row gets
        // its own listener just below.
        addLinkRow(R.id.tv_about_version, R.drawable.app_version_pro, R.string.about_version_label, String.format(LocaleHelper.getString(R.string.about_version_format), versionName), null);

        View aboutVersionRow = findViewById(R.id.tv_about_version);
        aboutVersionRow.setOnClickListener(new AboutAppClickListener(this, (byte)3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
    }

    /**
     * Fills an included row with an icon and a localized title. The row id must exist in this
     * layout or the lookups throw NullPointerException.
     */
    public final void addSettingRow(int rowId, int icon, int title, View.OnClickListener onClickListener) {
        View view = findViewById(rowId);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(icon);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(LocaleHelper.getString(title));
        view.setOnClickListener(onClickListener);
    }

    /**
     * Tries the Play Store app first. If no activity can take that intent, it falls back to the
     * web listing, and if that also fails the tap does nothing.
     */
    public final void openStoreListing() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception ignored) {}
        }
    }

    public final void addLinkRow(int id, int icon, int title, String subtitle, String url) {
        View view = findViewById(id);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(icon);
        TextView label = view.findViewById(R.id.label);
        label.setText(LocaleHelper.getString(title));
        TextView sub = view.findViewById(R.id.subtitle);
        sub.setText(subtitle);
        // Rows without a URL stay unclickable here so that callers can attach their own handler.
        if (url != null) {
            view.setOnClickListener(new ClickRouter(this, url, (byte) 0));
        }
    }
}
