/*
 * Runs the home screen: a navigation drawer beside a content frame holding a HomeFragment, an
 * action bar menu sized from local notification counts, and background tasks that post JSON
 * requests to the server and write their results into HomeFragment's static badge views. onCreate
 * builds the drawer, its toggle and the fragment, and may register the device with GCM. onResume,
 * when the user is logged in and online, starts the due-bill, wallet and notification-count tasks.
 * The menu depends on AppUtils login checks, so invalidateOptionsMenu is called after login, after
 * logout and on restart to rebuild it from the current state.
 */
package com.dortalio.android;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;
import com.dortalio.android.fragment.HomeFragment;
import com.dortalio.model.UserProfile2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.dortalio.util.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends ActionBarActivity {

    CharSequence appTitle;
    /**
     * Assigned in DrawerAdapter's constructor and read in its getView, so the adapter must be
     * built before any row is drawn.
     */
    Typeface typeface;
    /**
     * Filled from the "loginStatus" extra of a result handled in onActivityResult.
     */
    String loginStatus = "";
    /**
     * Set to this activity in onCreate; the AppUtils calls, Flurry session calls and tasks that
     * read it all run after onCreate.
     */
    Context context;
    /**
     * Created in LogoutTask.onPreExecute and dismissed in its onPostExecute or onCancelled, so it
     * is only valid while a logout is running.
     */
    ProgressDialog progressDialog;
    /**
     * Filled either from a login result or from the registration extras, and passed to
     * ProfileActivity; it stays null when neither supplied it.
     */
    UserProfile2 userDetails = null;
    String registerStatus = "";
    /**
     * Written by DueBillsTask; onPrepareOptionsMenu declares a local of the same name, so the menu
     * titles come from the database rather than from this field.
     */
    int dueBillCount = 0;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    CharSequence currentTitle;
    /**
     * Holds the last CurrentBalance string returned by WalletBalanceTask.
     */
    String walletBalance = "";
    /**
     * Holds the length of the ResponseBody array from the last successful NotificationCountTask.
     */
    int notificationCount = 0;

    /**
     * Created in onCreate, synced in onPostCreate, told of configuration changes, and given the
     * first chance at every options item click.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Draws the icon and then the count text onto a transparent bitmap of the given size, and
     * returns a LayerDrawable that puts that bitmap over the original icon. With a 48 by 48 icon,
     * the text is centred at x 26 with its baseline at y 29.
     */
    private Drawable createBadgeIcon(Drawable iconDrawable, String count, int itemWidth, int itemHeight) {
        // ARGB_8888 gives the bitmap an alpha channel, so pixels that are never painted stay
        // transparent over the lower layer.
        Bitmap bitmap = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, so the badge digits do not scale with screen density.
        paint.setTextSize(16.0f);
        paint.setColor(this.getResources().getColor(R.color.managehover));

        iconDrawable.draw(canvas);

        // Integer division happens before the offsets are added, so an odd width such as 47 gives
        // 23 + 2 = 25.
        canvas.drawText(count, itemWidth / 2 + 2, itemHeight / 2 + 5, paint);

        return new LayerDrawable(new Drawable[] {
                iconDrawable,
                new BitmapDrawable(bitmap)
        });
    }

    /**
     * Scales the content frame about its centre by 1 - 0.05 * slideOffset, so an offset of 0 keeps
     * full size and an offset of 1 shrinks it to 95%. It does nothing on platform levels of 14 or
     * below.
     */
    void animateContentScale(float slideOffset) {

        if (Build.VERSION.SDK_INT > 14) {

            View parentLayout = HomeActivity.this.findViewById(R.id.content_frame);
            // Returns quietly when the layout has no content frame.
            if (parentLayout == null)
                return;
            float viewWidth = parentLayout.getWidth();

            float viewHeight = parentLayout.getHeight();

            // The pivot is the frame's centre; a 1080 by 1920 frame gives a pivot of 540, 960.
            float px = 0.5f * viewWidth;
            float py = 0.5f * viewHeight;

            // Start and end values are equal, so each animator only sets a fixed value; an offset
            // of 0.5 gives 0.975 on both axes.
            float value1 = 1.0f - 0.05f * slideOffset;
            float value2 = 1.0f - 0.05f * slideOffset;
            float value3 = 1.0f - 0.05f * slideOffset;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(
                    ObjectAnimator.ofFloat(parentLayout, "pivotX", px, px),
                    ObjectAnimator.ofFloat(parentLayout, "pivotY", py, py),
                    ObjectAnimator.ofFloat(parentLayout, "scaleX", value1, value2),
                    ObjectAnimator.ofFloat(parentLayout, "scaleY", value1, value3));

            // A zero duration makes the values apply as soon as the set starts, with no visible
            // transition between calls.
            animation.setDuration(0);
            animation.start();
        }
    }

    /**
     * Maps a drawer position to an action: 0 Contact Us, 1 Plan Selector, 2 Feedback, 3 About Us,
     * 4 a share chooser, 5 GalleryActivity. Any other position does nothing.
     */
    void onDrawerItemSelected(int position) {
        if (position==0) {
            startActivity(new Intent(this, ContactUsActivity.class));
        } else if (position==1) {
            // Resets the static plan type that is shared with HomeFragment to empty before the
            // selector opens.
            HomeFragment.selectedPlanType="";
            startActivity(new Intent(this, PlanSelectorActivity.class));
        } else  if (position==2) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (position==3) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if(position==4) {
            // The share intent carries only plain text, a subject and a store link, and sets no
            // target package.
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // Add data to the intent, the receiving app will decide
            // what to do with it.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "App Link");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dortalio.android");

            // createChooser shows the picker every time instead of letting a default app take the
            // share.
            startActivity(Intent.createChooser(shareIntent, "Share Via"));


        } else if (position==5) {
            startActivity(new Intent(this, GalleryActivity.class));
        }
    }


    /**
     * overridePendingTransition must come right after super.finish for the back animation to
     * replace the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_transition_back_to_prev,
                R.anim.activity_transition_slide_out_new);
    }

    /**
     * Only resultCode 1 is handled, whatever the request code. It stores the returned login data,
     * rebuilds the menu and, when logged in and online, refreshes the due-bill badge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {
            this.loginStatus = data.getStringExtra("loginStatus");
            this.userDetails = (UserProfile2) data.getSerializableExtra("userDetails");
            this.invalidateOptionsMenu();


            if (AppUtils.isLoggedIn(context)) {

                if (AppUtils.isNetworkAvailableWithToast(context)) {
                    // async request to fetch bills from the server

                    new DueBillsTask().execute(new String[] { AppUtils.getUserId(context), "0", "0", "0" });
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // GravityCompat.START is the side the shadow was set for in onCreate, so the back key acts
        // on the same drawer; otherwise the activity handles back as usual.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lets the toggle refresh its indicator after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks it up.
        AppUtils.applyTheme(this);
        setContentView(R.layout.drawer_main);
        // Must be set before the AppUtils and Flurry calls below, which receive this field rather
        // than this.
        this.context = this;
        FlurryAgent.logEvent("Home Screen");

        // GCM setup runs only when a network is available, and any exception from the GCM calls is
        // swallowed, so a registration failure never stops the screen from opening.
        if (AppUtils.isNetworkAvailableWithToast(this)){
            try {
                GCMRegistrar.checkDevice(this);

                GCMRegistrar.checkManifest(this);

                String regId = GCMRegistrar.getRegistrationId(this);
                Log.d(AppConstants.LOG_TAG, "regId is " + regId);
                // An empty id means no registration is stored yet; register starts the request,
                // and its result arrives outside this method.
                if (regId.equals("")) {

                    GCMRegistrar.register(this, AppConstants.GCM_SENDER_ID);
                }
            }
            catch (Exception ex) {
            }
        }

        // Replaces the default entry animation for this activity.
        overridePendingTransition(R.anim.activity_transition_slide_in_new,
                R.anim.activity_transition_fade_out_prev);

        // Both title fields start as the activity title, but the action bar title is replaced a
        // few lines below.
        appTitle = currentTitle = getTitle();
        this.drawerLayout = ((DrawerLayout) this.findViewById(R.id.drawer_layout));
        this.drawerList = ((ListView) this.findViewById(R.id.left_drawer));
        // The drawer sits at the start side, the side ActionBarDrawerToggle drives; onBackPressed
        // uses the same gravity.
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // A stored value of -1 or 0 gives a black window background and a white drawer; any other
        // value keeps the theme's colours.
        int mytheme = AppUtils.getPrefInt(this, "mytheme");

        if (mytheme == -1 || mytheme == 0) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            this.getWindow().setBackgroundDrawable(colorDrawable);
            this.drawerLayout.setBackgroundColor(Color.WHITE);
        }

        // Extras can be null when the activity starts without any, so each use below checks first.
        Bundle extras = getIntent().getExtras();

        // show message that the app is updated
        if (extras != null && extras.containsKey("isUpdated")) {
            if (extras.getBoolean("isUpdated")) {
                AppUtils.showConfirmDialog(this.context, "Billora App is updated. Please download update from Play Store.", "");
            }
        }

        // The constructor also loads the drawer typeface into the shared field.
        DrawerAdapter adapter = new DrawerAdapter(this);

        adapter.add(new DrawerItem("Support", R.drawable.nav_customer_care));
        adapter.add(new DrawerItem("Plan Selector", R.drawable.nav_plan_selector));
        adapter.add(new DrawerItem("Feedback", R.drawable.nav_feedback));
        adapter.add(new DrawerItem("About Us", R.drawable.nav_about));
        adapter.add(new DrawerItem("Share App", R.drawable.nav_share));
        adapter.add(new DrawerItem("Settings", R.drawable.nav_settings));

        // Drawer positions follow the order of the adds above: 0 Support, 1 Plan Selector, 2
        // Feedback, 3 About Us, 4 Share App, 5 Settings. Reordering or inserting an item also needs
        // onDrawerItemSelected changed, or clicks open the wrong screen.
        this.drawerList.setAdapter(adapter);
        this.drawerList.setOnItemClickListener(new HomeTabSelector());
        // Enabling the home button lets its clicks reach onOptionsItemSelected, where the drawer
        // toggle handles them.
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        CharSequence actionTitle = "MoneyMint";

        this.getSupportActionBar().setTitle(actionTitle);

        // Registered as the drawer listener, so it receives the drawer's open, close and slide
        // events.
        this.drawerToggle = new HomeDrawerToggle(this, this, drawerLayout, R.string.open_content_desc, R.string.close_content_desc);
        this.drawerLayout.setDrawerListener(this.drawerToggle);

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // one already there.
        if (savedInstanceState == null) {
            HomeFragment fHome = new HomeFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fHome).commit();
        }
        if(extras != null) {
            // User details are copied only when the status extra is present, is not null and
            // equals REGISTER_SUCCESS_STATUS.
            if(extras.containsKey("registerStatus")) {
                if(extras.getSerializable("registerStatus") != null) {
                    this.registerStatus = extras.getString("registerStatus");
                    if(this.registerStatus != null
                            && !this.registerStatus.equals("") &&
                            this.registerStatus.equals(AppConstants.REGISTER_SUCCESS_STATUS)) {
                        this.userDetails = (UserProfile2) extras.getSerializable("userRegisterDetails");
                    }
                }
            }
        }

    }

    /**
     * Inflates the menu and sizes the notify item from the database count. Logged-in users are
     * counted by email with mode 2; everyone else is counted with an empty key and mode 1.
     * Logged-in users also get profile and logout items in place of login and register.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);

        int notifCount = 0;

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        if (AppUtils.isLoggedIn(context)) {
            notifCount = dbHelper.countNotifications(AppUtils.getEmailId(context), 2);
        }
        else {
            notifCount = dbHelper.countNotifications("", 1);
        }
        if (notifCount > 0) {
            Drawable myIcon = menu.findItem(R.id.action_notify).getIcon();
            // The badge is built at the icon's intrinsic size; a count of 3 is drawn as the text
            // "3".
            menu.findItem(R.id.action_notify).setIcon(createBadgeIcon(myIcon, "" + notifCount, myIcon.getIntrinsicWidth(), myIcon.getIntrinsicHeight()));
            menu.findItem(R.id.action_notify).setVisible(true);
        }
        else {
            menu.findItem(R.id.action_notify).setVisible(false);
        }

        if(AppUtils.isLoggedIn(context)) {
            menu.findItem(R.id.action_login).setVisible(false);
            menu.findItem(R.id.action_register).setVisible(false);
            // Picks the item by index, so it depends on the item order in the main menu resource.
            menu.getItem(1).setIcon(R.drawable.profile_user_icon_menu_size);
            menu.findItem(R.id.action_profile).setVisible(true);
            menu.findItem(R.id.action_profile).setTitle("Profile");
            menu.findItem(R.id.action_logout).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toggle sees each click first so the home button opens or closes the drawer. Handled
     * items return true, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean flag = true;

        if (this.drawerToggle.onOptionsItemSelected(menuItem)) {
            return flag;
        }
        switch (menuItem.getItemId()) {
            default:
                flag = super.onOptionsItemSelected(menuItem);
                break;

            case R.id.action_register:

                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.action_duebill:

                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                    // Clears due-bill notifications before DueBillsActivity opens; a database
                    // error is ignored so that the screen still opens.
                    dbHelper.clearDublNotifications();
                }
                catch (Exception ex) {
                }
                startActivity(new Intent(this, DueBillsActivity.class));
                break;

            case R.id.action_rech:

                startActivity(new Intent(this, NotifyActivity.class));
                break;

            case R.id.action_login:

                // Request code 1 matches nothing in onActivityResult, which checks only for
                // resultCode 1.
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;

            case R.id.action_profile:
                Intent in = new Intent(this, ProfileActivity.class);
                // userDetails may still be null here if neither login nor registration supplied
                // it.
                in.putExtra("userDetails", this.userDetails);
                startActivity(in);
                break;

            case R.id.action_logout:

                if (AppUtils.isNetworkAvailableWithToast(this)) {
                    // The device's android_id goes into the header and the user id into the body;
                    // LogoutTask reads only the first two elements.
                    new LogoutTask().execute(new String[] {
                            Settings.Secure.getString(getContentResolver(), "android_id"),
                            AppUtils.getUserId(HomeActivity.this), null, null });
                }
                break;

        }
        return flag;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onPostCreate makes the indicator match a drawer state restored from a
        // saved instance.
        this.drawerToggle.syncState();
    }

    /**
     * Runs before each menu display and sets the due-bill and reminder items from per-type
     * database counts. Reminders sum the RECH and ONET counts; 2 plus 1 gives the title "3
     * Reminders", and a total of 1 gives "1 Reminder". When the total count is zero, only the
     * notify item is hidden, and the other two keep their earlier visibility.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.drawerLayout.isDrawerOpen(this.drawerList);

        int notifCount = 0;
        int dueBillCount = 0;
        int rechargeCount = 0;
        int oneTimerecharge_count = 0;
        DatabaseHelper dbHelper = new DatabaseHelper(this);

        if (AppUtils.isLoggedIn(context)) {
            notifCount = dbHelper.countNotifications(AppUtils.getEmailId(context), 2);
            dueBillCount = dbHelper.countNotifications("DUBL", AppUtils.getEmailId(context), 2);
            rechargeCount = dbHelper.countNotifications("RECH", AppUtils.getEmailId(context), 2);
            oneTimerecharge_count = dbHelper.countNotifications("ONET", AppUtils.getEmailId(context), 2);
        }
        else {
            notifCount = dbHelper.countNotifications("", 1);
            dueBillCount = dbHelper.countNotifications("DUBL", "", 1);
            rechargeCount = dbHelper.countNotifications("RECH", "", 1);
            oneTimerecharge_count = dbHelper.countNotifications("ONET", "", 1);
        }
        int remindersCount = rechargeCount + oneTimerecharge_count;
        if (notifCount > 0){
            menu.findItem(R.id.action_notify).setVisible(true);
            if (dueBillCount > 0) {
                menu.findItem(R.id.action_duebill).setVisible(true);
                String str = "Bills Due";
                // Uses the singular for one bill, so a count of 1 shows "1 Bill Due" and a count
                // of 2 shows "2 Bills Due".
                if (dueBillCount == 1) {
                    str = "Bill Due";
                }

                menu.findItem(R.id.action_duebill).setTitle(dueBillCount + " " + str);
                menu.findItem(R.id.action_duebill).setTitleCondensed(dueBillCount + " " + str);
            }
            else {
                menu.findItem(R.id.action_duebill).setVisible(false);
            }

            if (remindersCount > 0) {
                menu.findItem(R.id.action_rech).setVisible(true);
                String reminderText = "Reminders";
                if (remindersCount == 1) {
                    reminderText = "Reminder";
                }
                menu.findItem(R.id.action_rech).setTitle(remindersCount + " " + reminderText);
                menu.findItem(R.id.action_rech).setTitleCondensed(remindersCount + " " + reminderText);
            }
            else {
                menu.findItem(R.id.action_rech).setVisible(false);
            }
        }
        else {
            menu.findItem(R.id.action_notify).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the menu when the user returns from another screen, so the counts reflect
        // database changes made there.
        this.invalidateOptionsMenu();
    }



    /**
     * When logged in and online, starts the three server refreshes, each writing one HomeFragment
     * badge. On newer platform levels, execute() runs the tasks one after another on a shared
     * background thread.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.isLoggedIn(context)) {

            if (AppUtils.isNetworkAvailableWithToast(context)) {
                // async request to fetch bills from the server
                String[] params = { AppUtils.getUserId(context), "0", "0", "0" };
                new DueBillsTask().execute(params);

                String[] params2 = { AppUtils.getEmailId(context) };
                new WalletBalanceTask().execute(params2);

                String[] params1 = { AppUtils.getUserId(context) };
                new NotificationCountTask().execute(params1);
            }
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // Pairs with onEndSession in onStop, so each visible period of the activity is one
        // analytics session.
        FlurryAgent.onStartSession(context);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(context);
    }

    /**
     * Stores the title and shows it on the support action bar, not the platform action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.currentTitle = title;
        this.getSupportActionBar().setTitle(this.currentTitle);
    }




    /**
     * Passes resource id 0 to the superclass because getView inflates the menurow layout itself.
     */
    public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

        public DrawerAdapter(Context context) {
            super(context, 0);
            typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            if(convertView == null) {
                convertView = LayoutInflater.from(this.getContext()).inflate(
                        R.layout.menurow, (ViewGroup)null);
            }

            ImageView icon = (ImageView)convertView.findViewById(R.id.row_icon);
            // Icon, text, colour and typeface are set on every call because a recycled row still
            // holds the previous item's content.
            icon.setImageResource(this.getItem(position).iconResId);
            TextView title = (TextView)convertView.findViewById(R.id.row_title);
            title.setText(this.getItem(position).title);
            title.setTextColor(Color.BLACK);
            title.setTypeface(typeface);
            return convertView;
        }
    }

    /**
     * Closes the drawer, then starts a new thread that runs DelayedHomeTabRunnable with this
     * selector and the clicked position.
     */
    class HomeTabSelector implements ListView.OnItemClickListener {

        /**
         * Exposes the outer activity to code that holds this selector.
         */
        final HomeActivity homeActivity = HomeActivity.this;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            drawerLayout.closeDrawer(drawerList);
            (new Thread(new DelayedHomeTabRunnable(this, position))).start();
        }
    }


    /**
     * Holds a drawer row's title and the icon resource id that DrawerAdapter binds.
     */
    public class DrawerItem {

        public String title;
        public int iconResId;

        public DrawerItem(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    /**
     * Fetches the wallet balance for an email and shows it on HomeFragment's wallet badge.
     */
    class WalletBalanceTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... url) {
            String postString = "";
            try {

                // Builds the request by string concatenation, with the email as Emailid under a
                // fixed header code.
                String requestJson =
                        "{\"RequestHeader\": { \"Code\": \"1159\"}," +
                                "\"RequestBody\":{\"Emailid\": \"" + url[0] + "\"}}";

                postString = ServerClient.postString(requestJson);
                Log.d("Billora", "wallet balance " + postString);
            } catch(Exception e) {
                // Any request failure yields an empty string, which onPostExecute skips.
                postString = "";
            }
            return postString;
        }

        @Override
        protected void onPostExecute(String walletJson) {

            super.onPostExecute(walletJson);
            JSONObject responseJson;

            try {
                // An empty response leaves the badge unchanged; parse errors and missing views are
                // printed and ignored.
                if(walletJson.length() > 0) {
                    responseJson = new JSONObject(walletJson);
                    JSONObject responseHeader = responseJson.getJSONObject("ResponseHeader");
                    JSONObject responseBody = responseJson.getJSONObject("ResponseBody");

                    String responseCode = responseHeader.getString("Code");

                    // Only a header Code of "0" updates the badge.
                    if(responseCode.equals("0")) {
                        walletBalance = responseBody.getString("CurrentBalance");

                        // The balance is parsed as a float and truncated toward zero for display:
                        // "149.75" shows as 149, and "0.50" is above zero, so it shows as 0.
                        float wallet_balance_float = Float.parseFloat(walletBalance);
                        int wallet_balance_whole = (int) wallet_balance_float;

                        if(wallet_balance_float > 0) {
                            HomeFragment.walletBadgeView.setVisibility(View.VISIBLE);
                            HomeFragment.walletBadgeView.setText("\u20b9" + wallet_balance_whole);

                        } else {
                            HomeFragment.walletBadgeView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /*
     * Asynchronous call to fetch Bills
     */
    private class DueBillsTask extends AsyncTask<String, String, String>{

        @Override
        public void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... url) {
            String postString = "";
            try {
                // Fills BillerId and ServiceId from the second element and UserBillerId from the
                // third; the fourth element is not read.
                String requestJson = "{\"RequestHeader\": { \"Code\": \"1157\"}," +
                        "\"RequestBody\":{\"UserId\": \"" + url[0] + "\",\"BillerId\":\"" + url[1] + "\"," +
                        "\"ServiceId\":\"" + url[1] + "\",\"UserBillerId\":\"" + url[2] + "\"}}";

                postString = ServerClient.postString(requestJson);
            } catch(Exception e) {
            }

            // Returns an empty string when the post throws, and onPostExecute ignores it.
            return postString;
        }

        @Override
        protected void onPostExecute(String billsJson) {

            try {

                // Responses of five characters or fewer are ignored and leave the badge as it was.
                if(billsJson.length() > 5) {
                    Log.d("Billora", "ResponseBody DueBill length : " + billsJson.length());
                    JSONObject responseJson = new JSONObject(billsJson);
                    String responseCode = responseJson.getJSONObject("ResponseHeader").getString("Code");

                    if(responseCode.equals("0")) {
                        JSONArray billsJsonArray = responseJson.getJSONArray("ResponseBody");
                        // Four bills with one marked as paid leave a count of 3.
                        dueBillCount = billsJsonArray.length();

                        // bills already marked as paid are not counted
                        for(int i = 0; i < billsJsonArray.length(); i++) {
                            JSONObject billObject = billsJsonArray.getJSONObject(i);
                            if(billObject.getString("Markaspaid").equalsIgnoreCase("1")) {
                                dueBillCount--;
                            }
                        }

                        // Any count of zero or below hides the badge.
                        if(dueBillCount > 0) {
                            HomeFragment.badgeView.setText("" + dueBillCount);
                            HomeFragment.badgeView.setVisibility(View.VISIBLE);
                        } else {
                            HomeFragment.badgeView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch(Exception e) {


                // Missing keys, bad JSON and null views all end here and are only logged.
                Log.d("Billora","Error occured in while getting Response"+e.getMessage());
            }
        }
    }

    /**
     * Fetches the user's offer notifications and shows their number on HomeFragment's offer badge.
     */
    private class NotificationCountTask extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... url) {
            String postString = "";
            try {
                String requestJson = "{\"RequestHeader\": { \"Code\": \"1143\"}," +
                        "\"RequestBody\":{\"UserId\": \"" + url[0] + "\"}}";

                postString = ServerClient.postString(requestJson);
            } catch(Exception e) {

            }

            return postString;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String billsJson) {

            try {
                if(billsJson.length()> 5) {
                    JSONObject responseJson = new JSONObject(billsJson);
                    String responseCode = responseJson.getJSONObject("ResponseHeader").getString("Code");
                    if(responseCode.equals("0")) {
                        JSONArray offerJsonArray = responseJson.getJSONArray("ResponseBody");
                        // Every element of the ResponseBody array is counted, with no filtering.
                        notificationCount = offerJsonArray.length();
                        if(notificationCount > 0) {
                            HomeFragment.offerBadgeView.setVisibility(View.VISIBLE);
                            HomeFragment.offerBadgeView.setText("" + notificationCount);
                        } else {
                            HomeFragment.offerBadgeView.setVisibility(View.GONE);
                        }
                    }

                }
            } catch(Exception e) {
                // Errors are not shown to the user; the task only calls cancel(true).
                cancel(true);
            }
        }
    }


    /**
     * Logs the user out on the server and, on success, clears local user data and rebuilds the
     * menu for a logged-out user.
     */
    private class LogoutTask extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... url) {
            String postString = "";
            try {

                // Puts the android_id into the header's IMEINo field and the user id into the
                // body, and posts with postJson.
                String requestJson = "{\"RequestHeader\": { \"Code\": \"1145\"," +
                        " \"IMEINo\": \"" + url[0] + "\"}," +
                        "\"RequestBody\":{\"UserId\": \"" + url[1] + "\"}}";

                postString = ServerClient.postJson(requestJson);

                Log.d("TAG", "Logout REQ :: " + requestJson);
            } catch(Exception e) {
                postString = "";
            }

            return postString;
        }

        @Override
        protected void onCancelled(String str) {

            // The dialog was created in onPreExecute, which always runs before cancellation can be
            // delivered.
            progressDialog.dismiss();
            AppUtils.showAlert(HomeActivity.this, "Sorry! Network Error. Please try again later", "", false);

            super.onCancelled(str);
        }

        @Override
        protected void onPostExecute(String billsJson) {

            // The dialog is dismissed first so that it closes on every path below, including
            // errors.
            progressDialog.dismiss();
            try {

                if(billsJson != null && billsJson.length()> 5) {

                    JSONObject responseJson = new JSONObject(billsJson);

                    JSONObject jsonObj = responseJson.getJSONObject("ResponseHeader");
                    String responseCode = jsonObj.getString("Code");
                    // getString throws when Message is missing, so such a response reaches the
                    // catch block and shows the alert.
                    jsonObj.getString("Message");
                    Log.d("TAG", "Logout result :: " + billsJson);

                    // On success, hides the bill and wallet badges, clears stored bills,
                    // notifications and the cart, and removes the user and cart preferences.
                    // invalidateOptionsMenu comes last so the menu is rebuilt after the stored
                    // user data is gone.
                    if(responseCode.equals("0")) {

                        HomeFragment.badgeView.setVisibility(View.GONE);
                        HomeFragment.walletBadgeView.setVisibility(View.GONE);
                        DatabaseHelper db = new DatabaseHelper(HomeActivity.this);
                        db.clearUserBills();
                        db.clearUserNotifications();
                        AppUtils.removePref(context, "USER_ID");
                        AppUtils.removePref(context, "MOBILE_NO");
                        AppUtils.removePref(context, "EMAIL_ID");
                        AppUtils.removePref(context, "IS_USER_VERIFIED");

                        db.clearCart();

                        AppUtils.removePref(context, "CART_ID");
                        invalidateOptionsMenu();
                    } else {
                        AppUtils.showAlert(HomeActivity.this, "Sorry! Network Error. Please try again later", "", false);
                    }

                } else {
                    AppUtils.showAlert(HomeActivity.this, "Sorry! Network Error. Please try again later", "", false);
                }
            } catch(Exception e) {
                // A parse error shows the same alert as a failed request.
                AppUtils.showAlert(HomeActivity.this, "Sorry! Network Error. Please try again later", "", false);
            }
            super.onPostExecute(billsJson);

        }

        @Override
        protected void onPreExecute() {
            // An indeterminate dialog that cannot be cancelled blocks input until onPostExecute or
            // onCancelled dismisses it.
            progressDialog = ProgressDialog.show(HomeActivity.this, "", "Please wait...", true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }
    }
}
