/*
 * Runs the home screen, with a bottom bar that swaps the hotel, bus, tour and flight fragments in
 * one container, and a right-side ResideMenu that shows the stored user's name, balance and credit
 * and links to other screens. onCreate sends analytics hits, injects and attaches the presenter,
 * binds views, builds the menu and starts an asynchronous base-settings request. That response is
 * cached in MySharedPreferences, and the cached logo and alert text are shown on the next launch.
 * Menu actions that need a token go to LoginActivity with request code 113, and its result makes
 * the presenter reload user info. EventBus delivery is active only between onStart and onStop.
 */
package com.calbedor.android.view.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.parvazyab.com.bus_context.view.BusFragment;
import android.parvazyab.com.hotel_context.view.HotelFragment;
import android.parvazyab.com.tour_context.view.TourFragment;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calbedor.android.R;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.calbedor.android.common.di.App;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.ReturnToMainAirPlane;
import com.calbedor.android.common.residemenu.ResideMenu;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.CustomNotification;
import com.calbedor.android.common.view.RtlDialog;
import com.calbedor.android.common.view.web_view.WebActivity;
import com.calbedor.android.flight.view.FlightFragment;
import com.calbedor.android.interfaces.BaseSettingInterface;
import com.calbedor.android.model.base_setting.BaseSettingData;
import com.calbedor.android.model.base_setting.BaseSettingResult;
import com.calbedor.android.model.base_setting.ConfigData;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.view.about.AboutActivity;
import com.calbedor.android.view.contact_us.ContactUsActivity;
import com.calbedor.android.view.order_history.OrderHistoryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Is both the click listener for every right-menu entry, through onClick, and the
 * MainContract.MainView that the presenter calls back with messages, errors and user login or
 * logout events.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MainContract.MainView {


    /**
     * Filled by the MainModule subcomponent in onCreate; it must be set before onViewAttached is
     * called just after the injection.
     */
    @Inject
    MainPresenter presenter;
    /**
     * Stays null until ButterKnife.bind runs in onCreate, so nothing may touch it before that
     * call.
     */
    @BindView(R.id.bottom_navigation_activity_main)
    AHBottomNavigation bottomNavigation;
    /**
     * Points at this activity itself and is the Context used for preferences, toasts, dialogs and
     * Picasso.
     */
    private Context context = this;
    Tracker tracker;
    /**
     * These menu views are looked up from the ResideMenu's right layout in setupResideMenu, so
     * they are null until that runs; logoImage, favoriteIcon and alertText come from the activity
     * layout instead.
     */
    private ResideMenu resideMenu;
    private ImageView userAvatar;
    private TextView userNameText;
    private TextView userPhoneText;
    private TextView walletText;
    private ImageView logoImage;
    private ImageView favoriteIcon;
    private TextView alertText;
    private LinearLayout logoutLayout;
    private TextView creditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarGradient(this);
        setContentView(R.layout.activity_main);
        // Obtain the shared Tracker instance.
        App application = (App) getApplication();
        this.tracker = application.getDefaultTracker();
        // Both hits are sent on every onCreate, so a recreated activity, for example after
        // rotation, reports again.
        tracker.setScreenName("skyroute actis");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action skyroute1s")
                .setAction("Share skyroute1s")
                .build());
        // Injection has to finish before the next line, because onViewAttached is called on the
        // injected presenter.
        App.getApplicationComponent()
                .plus(new MainModule())
                .inject(this);
        presenter.onViewAttached(this, context);
        ButterKnife.bind(this);
        // Must run before updateUserInfo at the end of onCreate, since that method writes to the
        // menu's text and image views.
        setupResideMenu();
        // Each permission is checked and requested separately, all with request code 1.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                    1);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    1);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.VIBRATE},
                    1);
        }

        // The request is asynchronous; its callback runs after onCreate returns, by which point
        // logoImage and alertText below have been assigned.
        fetchBaseSettings();

        logoImage = findViewById(R.id.imageView_activity_main_logo);
        alertText = findViewById(R.id.show_alert);
        favoriteIcon = findViewById(R.id.favorite_icon);
        // Shows the alert HTML and logo cached by an earlier base-settings response; any exception
        // here is swallowed so the screen still finishes building.
        try {
            alertText.setText(Html.fromHtml(MySharedPreferences.get(context, "alert", "")));
            Picasso.with(context).load(MySharedPreferences.get(context, "LOGO", "")).into(logoImage);
        } catch (Exception ignored) {
        }

        // The same dimension is used for both the active and the inactive title size.
        bottomNavigation.setTitleTextSize(context.getResources().getDimensionPixelSize(R.dimen.java_font06),
                context.getResources().getDimensionPixelSize(R.dimen.java_font06));
        //setting type faces for items :
        bottomNavigation.setTitleTypeface(ResourcesCompat.getFont(this, R.font.iran_sans));

        // The order in which items are added fixes the tab positions the listener switches on: 0
        // hotel, 1 bus, 2 tour, 3 flight.
        ArrayList<AHBottomNavigationItem> items = new ArrayList<>();
        AHBottomNavigationItem hotelItem = new AHBottomNavigationItem(R.string.reserve_hotel, R.drawable.ic_hotel, R.color.transparent);
        AHBottomNavigationItem busItem = new AHBottomNavigationItem(R.string.bus_ticket, R.drawable.ic_bus, R.color.transparent);
        AHBottomNavigationItem tourItem = new AHBottomNavigationItem(R.string.tour_ticket, R.drawable.ic_tour, R.color.transparent);
        AHBottomNavigationItem flightItem = new AHBottomNavigationItem(R.string.airplane_ticket, R.drawable.ic_airplane, R.color.transparent);

        items.add(hotelItem);
        items.add(busItem);
        items.add(tourItem);
        items.add(flightItem);

        bottomNavigation.setInactiveColor(getResources().getColor(R.color.grey400));
        bottomNavigation.setAccentColor(getResources().getColor(R.color.white));

        bottomNavigation.addItems(items);
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE);
        bottomNavigation.setColored(false);

        // Opens the tour list in favorites mode by passing is_favorite set to true.
        favoriteIcon.setOnClickListener((View v) -> {
            Intent favTour = new Intent(context, TourListActivity.class);
            favTour.putExtra("is_favorite", true);
            startActivity(favTour);
        });

        // The favorite icon is visible only on the tour tab (position 2). Each selection,
        // including a reselect where wasSelected is true, builds a new fragment and replaces the
        // container's contents, and returning true accepts the selection.
        bottomNavigation.setOnTabSelectedListener((int position, boolean wasSelected) -> {
            if (position == 2) {
                favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                favoriteIcon.setVisibility(View.GONE);
            }
            switch (position) {
                case 0:
                    HotelFragment hotelFragment = HotelFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frameLayout_activity_main_container, hotelFragment)
                            .commit();
                    break;
                case 1:
                    BusFragment busFragment = BusFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frameLayout_activity_main_container, busFragment)
                            .commit();
                    break;
                case 2:
                    TourFragment tourFragment = TourFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frameLayout_activity_main_container, tourFragment)
                            .commit();
                    break;
                case 3:
                    FlightFragment flightFragment = FlightFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frameLayout_activity_main_container, flightFragment)
                            .commit();
                    break;
            }
            return true;
        });
        // Makes the flight tab (position 3) the current item when the screen opens.
        bottomNavigation.setCurrentItem(3);


        updateUserInfo();
    }

    /**
     * EventBus calls this on the main thread, and only while the activity is registered between
     * onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAirPlaneFragment(ReturnToMainAirPlane event) {
        FlightFragment flightFragment = FlightFragment.newInstance();
        // Uses add rather than replace, so the new flight fragment is placed in the container
        // alongside whatever fragment is already there.
        addFragment(flightFragment);
    }

    private void addFragment(Fragment fragment) {
        // The check applies to the fragment that was passed in; a fragment just made by
        // newInstance is neither resumed nor added, so the call from showAirPlaneFragment always
        // commits.
        if (!fragment.isResumed() && !fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_activity_main_container, fragment).commit();
        }
    }

    /**
     * Builds the right-side menu, attaches it over this activity, and looks up the user views and
     * menu entries that the rest of the class reads.
     */
    private void setupResideMenu() {
        resideMenu = new ResideMenu(this, R.layout.menu_right);
        resideMenu.setUse3D(true);

        //enable background image (Optional)
        resideMenu.setBackground(R.drawable.slide_crop);
        resideMenu.attachToActivity(this);

        // Bypass navigation bar height
        Resources resources = getBaseContext().getResources();
        // Reads the platform's navigation_bar_height dimension by name so the menu can allow for
        // the navigation bar.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        resideMenu.setNavigationBarHeight(resources.getDimensionPixelSize(resourceId));
        resideMenu.setFitsSystemWindows(true);

        resideMenu.setScaleValue(0.7f);
        // Turns off the left swipe, so only the right menu can be swiped open; the menu button
        // also opens it from the right.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        findViewById(R.id.imageView_activity_main_menu).setOnClickListener((View view) -> resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT));
        View rightMenuView = resideMenu.getRightMenuView();

        logoutLayout = rightMenuView.findViewById(R.id.linearLayout_menu_right_logout);
        userAvatar = rightMenuView.findViewById(R.id.imageView_menu_right_user);
        userNameText = rightMenuView.findViewById(R.id.textView_menu_right_user_name);
        userPhoneText = rightMenuView.findViewById(R.id.textView_menu_right_user_phone_number);
        walletText = rightMenuView.findViewById(R.id.mojudi);
        creditText = rightMenuView.findViewById(R.id.etebar);


        // Every entry, including logout, shares this activity as its listener, so onClick tells
        // them apart by view id.
        rightMenuView.findViewById(R.id.relativeLayout_menu_right_user).setOnClickListener(this);
        rightMenuView.findViewById(R.id.linearLayout_menu_right_tracking_ticket).setOnClickListener(this);
        rightMenuView.findViewById(R.id.linearLayout_menu_right_order_history).setOnClickListener(this);
        rightMenuView.findViewById(R.id.linearLayout_menu_right_blog).setOnClickListener(this);
        rightMenuView.findViewById(R.id.linearLayout_menu_right_about_us).setOnClickListener(this);
        rightMenuView.findViewById(R.id.linearLayout_menu_right_contact_us).setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        rightMenuView.findViewById(R.id.linearLayout_menu_right_settings).setOnClickListener(this);
    }

    /**
     * Appends the given fragment or path to a fixed site base and opens it in WebActivity under
     * the "url" extra; for example, "#tracking" becomes the base followed by "#tracking".
     */
    public void openWebsite(String address) {
        Intent browserIntent = new Intent(context, WebActivity.class);
        browserIntent.putExtra("url", "https://skyroute.example/" + address);
        startActivity(browserIntent);
    }

    @Override
    public void onClick(View view) {
        // Handles the menu entries; whichever case runs, the menu is closed after the switch.
        switch (view.getId()) {
            //User Section
            case R.id.relativeLayout_menu_right_user:
                presenter.invokeUser();
                break;
            case R.id.linearLayout_menu_right_tracking_ticket:
                // Ticket tracking and order history need a stored token; when it is missing, a
                // toast is shown and onUserLogin(false) starts the login screen.
                if (Strings.isNullOrEmpty(presenter.getUserInformation().token)) {
                    Toast.makeText(context, "لطفا ابتدا وارد حساب کاربری خود شوید", Toast.LENGTH_LONG).show();
                    onUserLogin(false);
                } else {
                    openWebsite("#tracking");
                }
                break;
            case R.id.linearLayout_menu_right_order_history:
                if (Strings.isNullOrEmpty(presenter.getUserInformation().token)) {
                    Toast.makeText(context, "لطفا ابتدا وارد حساب کاربری خود شوید", Toast.LENGTH_LONG).show();
                    onUserLogin(false);
                } else {
                    Intent orderHistoryActivity = new Intent(context, OrderHistoryActivity.class);
                    startActivity(orderHistoryActivity);
                }
                break;
            case R.id.linearLayout_menu_right_blog:
                openWebsite("blog/وبلاگ?selectTab=blog");
                break;
            case R.id.linearLayout_menu_right_about_us:
                Intent about = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(about);

                break;
            case R.id.linearLayout_menu_right_contact_us:
                Intent contact = new Intent(MainActivity.this, ContactUsActivity.class);
                startActivity(contact);

                break;
            case R.id.linearLayout_menu_right_logout:
                // Logout only happens after the dialog's confirm callback calls presenter.logOut;
                // cancel just closes the dialog.
                new RtlDialog(this, "خروج از حساب کاربری", "آیا مطمئن هستید؟") {
                    @Override
                    public void done() {
                        presenter.logOut();
                        dismiss();
                    }

                    @Override
                    public void cancell() {
                        dismiss();
                    }
                }.show();
                break;
            // Settings does nothing here apart from the menu closing after the switch.
            case R.id.linearLayout_menu_right_settings:
                break;
        }
        resideMenu.closeMenu();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped, so no blank dialog toast is shown.
        if (!Strings.isNullOrEmpty(message)) {
            CustomDialog.Toast(context, message, 1500, 2);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onError(Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    public void onUserLogOut() {
        // After logout the presenter is asked for user info again.
        presenter.getUserInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to resideMenu first, and its return value is what the activity reports,
        // so the menu can handle swipes before the content does.
        return resideMenu.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first; only when the menu is closed does it leave the activity.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 113 matches the login request started in onUserLogin. The result code is not
        // checked, so user info is reloaded whether or not the login succeeded.
        if (requestCode == 113) {
            presenter.getUserInfo();
        }
    }

    @Override
    public void onUserLogin(boolean isCanceled) {

        Intent login = new Intent();

        // LoginActivity is started only when the stored user has no token; when a token is already
        // present, nothing happens.
        if (Strings.isNullOrEmpty(UserInformation.getUser(context).token)) {
            login.setClass(this, LoginActivity.class);
            startActivityForResult(login, 113);
        }
    }

    @Override
    public void onUserInfo(User user) {
        // Shows the user stored by UserInformation and applies the same signed-in and signed-out
        // layout rules as updateUserInfo.
        User userInformation = UserInformation.getUser(context);
        if (Strings.isNullOrEmpty(userInformation.token)) {
            userNameText.setText(getString(R.string.go_to_user_account));
            userPhoneText.setVisibility(View.GONE);
            walletText.setVisibility(View.GONE);
            creditText.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
            Picasso.with(this).load(R.drawable.avatar_placeholder).into(userAvatar);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
            userPhoneText.setVisibility(View.VISIBLE);
            walletText.setVisibility(View.VISIBLE);
            creditText.setVisibility(View.VISIBLE);
            // The avatar is loaded only for a valid URL; otherwise the image view keeps whatever
            // it already shows.
            if (URLUtil.isValidUrl(userInformation.avatarUrl)) {
                Picasso.with(this).load(userInformation.avatarUrl).into(userAvatar);
            }
            userNameText.setText(userInformation.name);
            walletText.setText("موجودی : " + userInformation.mojodi + " ریال");
            creditText.setText("اعتبار : " + userInformation.etebar + " ریال");
        }
    }

    /**
     * Called once at the end of onCreate to show the stored user in the menu. A missing token
     * hides the phone, balance, credit and logout views and shows the placeholder avatar.
     */
    private void updateUserInfo() {

        User userInformation = UserInformation.getUser(context);
        if (Strings.isNullOrEmpty(userInformation.token)) {
            userNameText.setText(getString(R.string.go_to_user_account));
            userPhoneText.setVisibility(View.GONE);
            walletText.setVisibility(View.GONE);
            creditText.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
            Picasso.with(this).load(R.drawable.avatar_placeholder).into(userAvatar);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
            userPhoneText.setVisibility(View.VISIBLE);
            walletText.setVisibility(View.VISIBLE);
            creditText.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(userInformation.avatarUrl)) {
                Picasso.with(this).load(userInformation.avatarUrl).into(userAvatar);
            }
            userNameText.setText(userInformation.name);
            walletText.setText("موجودی : " + userInformation.mojodi + " ریال");
            creditText.setText("اعتبار : " + userInformation.etebar + " ریال");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and the matching unregister in onStop limit event delivery to the
        // visible lifetime of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    //fetch basesettings
    private void fetchBaseSettings(){
        // Builds the settings service and sends a request body made by PrimaryJsonObject.
        BaseSettingInterface baseSettingInterface = ApiRetrofit2SetSetting.createService(BaseSettingInterface.class);
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject();
        Log.d("UserInfoUserInfo", primaryJsonObject.toJsonObject().toString());

        Call<BaseSettingResult> call = baseSettingInterface.GetBaseSetting(primaryJsonObject.toJsonObject());

        call.enqueue(new retrofit2.Callback<BaseSettingResult>() {
            @Override
            public void onResponse(Call<BaseSettingResult> call, Response<BaseSettingResult> response) {

                Log.d("isSuccessfulresponse", "" + response);
                Log.d("isSuccessfulbody", "" + response.body());
                Log.d("isSuccessfulheaders", "" + response.headers());
                Log.d("isSuccessful", "" + response.isSuccessful());
                Log.d("isSuccessfulraw", "" + response.raw());
                Log.d("isSuccessfulmessage", "" + response.message());
                // Only a successful HTTP response whose body has code 1 updates the cache and the
                // screen; any other code, or an exception inside the try, leaves the earlier
                // cached values in place.
                if(response.isSuccessful()) {
                    try {

                    BaseSettingResult baseSetting = response.body();
                    if (baseSetting.getCode() == 1) {
                        BaseSettingData  data = baseSetting.getData();

                        Log.d("DATAAAAAA", "" +  response.body().toString());

                        String version = data.getVersion();
                        String updateUrl = data.getUpdate_url();

                        // These keys are what onCreate reads on the next launch to show the alert
                        // and the logo before the network replies.
                        MySharedPreferences.put(context, "alert", data.getAlert());
                        MySharedPreferences.put(context,"componyNameSite",  data.getComponyNameSite());
                        MySharedPreferences.put(context, "LOGO", data.getLogo());
                        MySharedPreferences.put(context, "TELL", data.getTell());
                        MySharedPreferences.put(context, "ADDRESS", data.getAddress());
                        MySharedPreferences.put(context, "EMAIL", data.getEmail());

                        ConfigData configData = data.getConfig();
                        //status of products activation
                        MySharedPreferences.put(context, "ACTIVEDF", configData.getActiveDF());
                        MySharedPreferences.put(context, "ACTIVEIF", configData.getActiveIF());
                        MySharedPreferences.put(context, "ACTIVEBU", configData.getActiveBU());
                        MySharedPreferences.put(context, "ACTIVETA", configData.getActiveTA());
                        MySharedPreferences.put(context, "ACTIVETO", configData.getActiveTO());
                        MySharedPreferences.put(context, "ACTIVEDH", configData.getActiveDH());
                        MySharedPreferences.put(context, "ACTIVEIH", configData.getActiveIH());


                        // Compares the version strings for plain inequality, so any difference
                        // raises the update notification: "2.1" from the server against an
                        // installed "2.0" posts it, and "2.0" against "2.0" does not.
                        if (!version.equals(PublicFunction.GetVersionName(context)))
                            CustomNotification.DefaultNotificationUrl(context,
                                    "نسخه جدید در دسترس است",
                                    "نسخه جدید در دسترس است",
                                    "نسخه جدید بر روی سرور قرار گرفته است . با کلیک بر روی متن میتوانید برنامه خود را بروز رسانی کنید",
                                    1367, updateUrl,
                                    true, true, true,"");

                        //Setting the logo from server;

                        Picasso.with(context).load(
                                MySharedPreferences.get(context,
                                        "LOGO", ""))
                                .into(logoImage);
                        // Refreshes the logo and alert right away from the values just stored, so
                        // the screen matches the new response without waiting for a relaunch.
                        alertText.setText(Html.fromHtml(MySharedPreferences.get(context, "alert", "")));


                        Log.d("LOGO", "" + MySharedPreferences.get(context, "LOGO", ""));
                    }


                    }catch (Exception ex){

                    }
                    // Logged after the try block whenever the HTTP call succeeded, even if code
                    // was not 1 or an exception was caught.
                    Log.d("success full", "get data success full");

                } else {
                    if(response.errorBody() != null) {
                        Log.d("errorBody", "" + response.errorBody());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseSettingResult> call, Throwable t) {
                Log.d("Error", "Errorrrrrrrr");
                Log.d("getStackTrace", "" + t.getStackTrace());
                Log.d("getCause", "" + t.getCause());
                Log.d("getMessage", "" + t.getMessage());
            }
        });

    }

}
