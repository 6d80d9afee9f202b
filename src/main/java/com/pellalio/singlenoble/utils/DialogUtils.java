/*
 * Builds the app's dialogs: confirmations, bottom-sheet filters and wheel pickers, payment and
 * gift sheets, love-box panels and agreement pages. Each choice goes back through the small
 * listener interfaces declared near the end of the class. Every public builder inflates a layout
 * into a new Dialog, wires its views and returns it unshown; the show* methods instead fetch data
 * through RetrofitHelper and RxJavaHelper and show the dialog themselves. Bottom sheets pass their
 * window to setBottomLayout so they fill the width and sit at the bottom. The only shared state is
 * the singleton's two caches, one for love-box tiers and one for gifts. Some pickers chain
 * dialogs: a filter hides itself while a sub-picker is open and shows itself again from that
 * picker's callback.
 */
package com.pellalio.singlenoble.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.activity.CurrencyRechargeActivity;
import com.pellalio.singlenoble.activity.RechargeActivity;
import com.pellalio.singlenoble.adapter.AppraiseAdapter;
import com.pellalio.singlenoble.base.Constants;
import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.RetrofitHelper;
import com.pellalio.singlenoble.http.RxJavaHelper;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.modol.AgreementBean;
import com.pellalio.singlenoble.modol.CommentBean;
import com.pellalio.singlenoble.modol.CommonBean;
import com.pellalio.singlenoble.modol.FilterBean;
import com.pellalio.singlenoble.modol.GiftListBean;
import com.pellalio.singlenoble.modol.LoveBoxDetailsBean;
import com.pellalio.singlenoble.modol.LoveBoxListBean;
import com.pellalio.singlenoble.modol.PayBean;
import com.pellalio.singlenoble.modol.RegionBean;
import com.pellalio.singlenoble.modol.RegionsBean;
import com.pellalio.singlenoble.modol.UserBean;
import com.pellalio.singlenoble.widget.WheelRecyclerView;
import com.pellalio.singlenoble.widget.gift.GiftGridViewGallery;
import com.pellalio.singlenoble.widget.loading.AVLoadingIndicatorView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogUtils {

    /**
     * Single shared instance, created on the first getInstance call; the two cache fields below
     * belong to it, so anything cached lives as long as this instance does.
     */
    private static DialogUtils instance;
    /**
     * Love-box tier list cache. It stays null until the first successful getLoveBox response in
     * showLoveBoxPayDialog, and after that it is reused for every later call. Nothing in this
     * class sets it back to null, so tiers are fetched once per instance.
     */
    private List<LoveBoxListBean.LoveBoxBean> loveBoxBeans = null;
    /**
     * Gift list cache, filled by showGiftDialog on its first successful fetch and reused
     * afterward; like loveBoxBeans, no code in this class clears it.
     */
    private List<GiftListBean.GiftBean> giftBeans = null;

    /**
     * Private so the only way to get an object is getInstance, which keeps the caches shared.
     */
    private DialogUtils() {

    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, done while
     * holding the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static DialogUtils getInstance() {
        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Not cancelable, so back presses and outside touches leave it open; the caller must dismiss
     * it, as getLoveBoxPayDialog does in both onSuccess and onError. Each call returns a new
     * dialog, not a shared one.
     */
    public Dialog loadingDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog2)
                .setView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false))
                .setCancelable(false)
                .create();
        return dialog;
    }

    /**
     * The indicator animation follows the dialog's lifecycle through the two listeners: showing
     * the dialog starts it and any dismissal hides it. Back presses cannot close the dialog, so
     * the caller must dismiss it.
     */
    public Dialog uploadDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_uploading);
        // Views are looked up after setContentView because a Dialog has no content view before
        // that call and findViewById would return null.
        AVLoadingIndicatorView avLoadingIndicatorView = dialog.findViewById(R.id.av_loading);
        dialog.setOnShowListener(dialog1 -> {
            avLoadingIndicatorView.smoothToShow();
        });

        dialog.setOnDismissListener(dialog2 -> {
            avLoadingIndicatorView.smoothToHide();
        });
        return dialog;
    }

    /**
     * The listener runs only from the OK button, and always with true. Cancel, back and outside
     * touches close the dialog without calling it, so a caller never receives false from this
     * method.
     */
    public Dialog reminderDialog(Context context, String content, ReminderListener reminderListener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_reminder);

        TextView contentTv = dialog.findViewById(R.id.tv_content);
        contentTv.setText(content);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            reminderListener.callback(true);
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * Not cancelable and it has a single OK button, so the user can only leave by confirming,
     * which always fires the listener with true.
     */
    public Dialog yomaiReminderDialog(Context context, String content, ReminderListener reminderListener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_yomai_reminder);

        TextView contentTv = dialog.findViewById(R.id.tv_content);
        contentTv.setText(content);

        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            reminderListener.callback(true);
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Not cancelable like yomaiReminderDialog, but its cancel button closes it without calling the
     * listener; only OK reports true.
     */
    public Dialog yomaiReminderThreeDialog(Context context, String content, ReminderListener reminderListener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_yomai_reminder_three);

        TextView contentTv = dialog.findViewById(R.id.tv_content);
        contentTv.setText(content);

        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            reminderListener.callback(true);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Same confirm/cancel pair as reminderDialog, with a separate title and a plain CallBack. The
     * callback runs before dismiss, so the dialog is still showing while the callback executes.
     */
    public Dialog reminderTitleDialog(Context context, String title, String content, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_reminder_title);

        TextView titleTv = dialog.findViewById(R.id.title);
        titleTv.setText(title);

        TextView contentTv = dialog.findViewById(R.id.content);
        contentTv.setText(content);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * Cancel closes without calling the listener. On bad input, OK keeps the dialog open and shows
     * a warning toast, so the listener only ever sees input that passed the check below.
     */
    public Dialog inputMoneyDialog(Context context, InputListener inputListener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_input);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        EditText moneyEt = dialog.findViewById(R.id.et_money);

        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The empty and digits checks come first so Integer.valueOf is only given up to 9 digits,
            // which always fit an int. The value must parse above 0. The raw text is forwarded, not
            // the parsed number, so "007" passes and is sent as "007".
            if (!moneyEt.getText().toString().isEmpty() && moneyEt.getText().toString().matches("\\d{1,9}") && Integer.valueOf(moneyEt.getText().toString()) > 0) {
                inputListener.callback(moneyEt.getText().toString());
                dialog.dismiss();
            } else {
                ToastUtil.getInstance().showWarmToast("请输入金额");
            }

        });
        return dialog;
    }

    /**
     * Passes 0, which the two-argument overload treats as full height; every caller in this class
     * uses this overload, so bottom sheets here always get MATCH_PARENT height.
     */
    private void setBottomLayout(Window window) {
        setBottomLayout(window, 0);
    }

    /**
     * h is a height in pixels, and 0 means MATCH_PARENT. A null window is ignored. Zeroing the
     * decor padding removes the theme's inset so the content reaches the screen edges.
     */
    private void setBottomLayout(Window window, int h) {
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);                        //设置Dialog边距
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;       //设置对话框宽度
            if (h == 0) {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;     //设置对话框高度
            } else {
                lp.height = h;
            }

            // setAttributes makes the window pick up the edited width and height. Gravity BOTTOM
            // then anchors the sheet to the bottom of the screen.
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 附近筛选
     */
    public Dialog nearFilterDialog(Context context, FilterBean filterBean, HomeFiltareListener homeFiltareListener) {
        // Works directly on the caller's FilterBean. Every radio, seek-bar and VIP change is
        // written into it at once, so edits stay on the object even when the user leaves through
        // close_iv without confirming. Confirm hands the same object to the listener.
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_filtrate);

        setBottomLayout(dialog.getWindow());

        RadioGroup genderRg = dialog.findViewById(R.id.gender_rg);
        RadioGroup orderTypeRg = dialog.findViewById(R.id.sort_type_rg);

        // Seeding the group runs before setOnCheckedChangeListener is attached, so check() here
        // does not write back into filterBean. Codes: 0 female, 1 man, 2 all; any other value
        // leaves the layout's default checked button.
        switch (filterBean.getGender()) {
            case 0:
                genderRg.check(R.id.gender_female_rb);
                break;

            case 1:
                genderRg.check(R.id.gender_man_rb);
                break;

            case 2:
                genderRg.check(R.id.gender_all_rb);
                break;

            default:
                break;
        }

        // Reads the group's current checked id. An id outside the three handled buttons falls
        // through the switch and leaves gender unchanged.
        genderRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.gender_female_rb:
                    filterBean.setGender(0);
                    break;

                case R.id.gender_man_rb:
                    filterBean.setGender(1);
                    break;

                case R.id.gender_all_rb:
                    filterBean.setGender(2);
                    break;
            }
        });

        // Sort codes: 0 selects the nearest button, 1 the active button. Other values leave the
        // group as the layout defines it.
        switch (filterBean.getSortType()) {
            case 0:
                orderTypeRg.check(R.id.sort_nearest_rb);
                break;

            case 1:
                orderTypeRg.check(R.id.sort_active_rb);
                break;

            default:
                break;
        }

        orderTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.sort_active_rb:
                    filterBean.setSortType(1);
                    break;

                case R.id.sort_nearest_rb:
                    filterBean.setSortType(0);
                    break;
            }
        });


        // The label and seek bar start from the stored start age with a fixed upper bound of 50,
        // not filterBean's stored end age. For example, statAge 18 formats dateAge with 18 and 50,
        // and the bar opens at 18 to 50.
        TextView ageRangeTv = dialog.findViewById(R.id.ageRangeTv);
        ageRangeTv.setText(context.getString(R.string.dateAge, filterBean.getStatAge(), 50));

        RangeSeekBar rangeSeekBar = dialog.findViewById(R.id.ageSeek);
        rangeSeekBar.setProgress(filterBean.getStatAge(), 50);

        // The float bounds are truncated by the int cast, so a thumb at 25.8 becomes 25. The
        // label, start age and end age are all updated on every change, including changes made by
        // code.
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                ageRangeTv.setText(context.getString(R.string.dateAge, ((int) leftValue), ((int) rightValue)));
                filterBean.setStatAge(((int) leftValue));
                filterBean.setEndAge(((int) rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        // The icon's selected state mirrors vip == 1. Each click flips it and writes 1 or 0 back,
        // so the flag and the icon stay in step.
        ImageView openVipIv = dialog.findViewById(R.id.open_vip_iv);
        openVipIv.setSelected(filterBean.getVip() == 1);

        openVipIv.setOnClickListener(v -> {
            openVipIv.setSelected(!openVipIv.isSelected());
            if (openVipIv.isSelected()) {
                filterBean.setVip(1);
            } else {
                filterBean.setVip(0);
            }
        });

        // An end age of exactly 100 is reported as 50 before the callback. For example, a range of
        // 20 to 100 reaches the listener as 20 to 50, while 20 to 99 passes unchanged.
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            if (filterBean.getEndAge() == 100) {
                filterBean.setEndAge(50);
            }
            homeFiltareListener.callback(filterBean);
            dialog.dismiss();
        });


        // Closing sends no callback, but edits already written into filterBean remain on it.
        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * 筛选约会
     */
    public Dialog homeDateFiltare(Context context, FilterBean filterBean, HomeFiltareListener homeFiltareListener) {

        // Date filter sheet: it shows the stored theme and place with a " >" suffix, keeps the
        // same gender codes as nearFilterDialog, and opens sub-pickers for theme and place.
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_date_filtrate);

        setBottomLayout(dialog.getWindow());

        TextView placeTv = dialog.findViewById(R.id.date_place_tv);
        // themeIv here and themeTv further down both look up date_theme_tv, so they are the same
        // TextView.
        TextView themeIv = dialog.findViewById(R.id.date_theme_tv);

        themeIv.setText(filterBean.getTheme() + " >");
        placeTv.setText(filterBean.getPlace() + " >");

        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        RadioGroup genderGroup = dialog.findViewById(R.id.gender_rg);

        // Same gender seeding as nearFilterDialog: 0 female, 1 man, 2 all, done before the
        // listener is attached so no write-back happens.
        switch (filterBean.getGender()) {
            case 0:
                genderGroup.check(R.id.gender_female_rb);
                break;

            case 1:
                genderGroup.check(R.id.gender_man_rb);
                break;

            case 2:
                genderGroup.check(R.id.gender_all_rb);
                break;

            default:
                break;
        }

        genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.gender_female_rb:
                    filterBean.setGender(0);
                    break;

                case R.id.gender_man_rb:
                    filterBean.setGender(1);
                    break;

                case R.id.gender_all_rb:
                    filterBean.setGender(2);
                    break;
            }
        });

        // Unlike the other two filters, confirm applies no age adjustment; the bean goes to the
        // listener as it stands.
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            homeFiltareListener.callback(filterBean);
            dialog.dismiss();
        });

        TextView themeTv = dialog.findViewById(R.id.date_theme_tv);

        // Builds and shows the theme picker, then dismisses this sheet. The picker's callback
        // writes the theme text and its wheel index into filterBean, updates the label and shows
        // this same dialog object again. If the picker is cancelled, this sheet stays hidden.
        themeTv.setOnClickListener(v -> {
            Dialog themeDialog = getDateTheme(context, Constants.INSTANCE.getDATE_THEME(), "选择约会主题", (theme, index) -> {
                filterBean.setTheme(theme);
                filterBean.setType(index);
                themeTv.setText(theme + " >");
                dialog.show();
            });
            themeDialog.show();
            dialog.dismiss();
        });

        // slcAddress returns province, city and region, which are joined with no separator. When
        // the user keeps the first province row, city and region are empty, so place becomes the
        // province text alone. Cancelling the picker leaves this sheet hidden.
        placeTv.setOnClickListener(v -> {
            Dialog placeDialog = slcAddress(context, (p, c, r) -> {
                filterBean.setPlace(p + c + r);
                placeTv.setText(filterBean.getPlace() + " >");
                dialog.show();
            });
            placeDialog.show();
            dialog.dismiss();

        });

        return dialog;
    }


    /**
     * Same pattern as nearFilterDialog, writing straight into the caller's FilterBean, but the
     * second radio group sets an online-time code instead of a sort type.
     */
    public Dialog yomaiFilterDialog(Context context, FilterBean filterBean, HomeFiltareListener homeFiltareListener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_filtrate_yomai);

        setBottomLayout(dialog.getWindow());

        RadioGroup genderRg = dialog.findViewById(R.id.gender_rg);

        RadioGroup onlineTimeRg = dialog.findViewById(R.id.online_rg);

        switch (filterBean.getGender()) {
            case 0:
                genderRg.check(R.id.gender_female_rb);
                break;

            case 1:
                genderRg.check(R.id.gender_man_rb);
                break;

            case 2:
                genderRg.check(R.id.gender_all_rb);
                break;

            default:
                break;
        }

        genderRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.gender_female_rb:
                    filterBean.setGender(0);
                    break;

                case R.id.gender_man_rb:
                    filterBean.setGender(1);
                    break;

                case R.id.gender_all_rb:
                    filterBean.setGender(2);
                    break;
            }
        });

        // Time codes: 1 now, 2 three hours, 3 one day, 4 three days. Any other value, such as 0,
        // leaves the group as the layout defines it.
        switch (filterBean.getTime()) {
            case 1:
                onlineTimeRg.check(R.id.online_now_rb);
                break;

            case 2:
                onlineTimeRg.check(R.id.online_3hour_rb);
                break;

            case 3:
                onlineTimeRg.check(R.id.online_1day_rb);
                break;

            case 4:
                onlineTimeRg.check(R.id.online_3day_rb);
                break;

            default:
                break;
        }

        onlineTimeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.online_now_rb:
                    filterBean.setTime(1);
                    break;

                case R.id.online_3hour_rb:
                    filterBean.setTime(2);
                    break;

                case R.id.online_1day_rb:
                    filterBean.setTime(3);
                    break;

                case R.id.online_3day_rb:
                    filterBean.setTime(4);
                    break;
            }
        });

        // Same age handling as nearFilterDialog: the label and bar start at the stored start age
        // with an upper bound fixed at 50.
        TextView ageRangeTv = dialog.findViewById(R.id.ageRangeTv);
        ageRangeTv.setText(context.getString(R.string.dateAge, filterBean.getStatAge(), 50));

        RangeSeekBar rangeSeekBar = dialog.findViewById(R.id.ageSeek);
        rangeSeekBar.setProgress(filterBean.getStatAge(), 50);

        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                ageRangeTv.setText(context.getString(R.string.dateAge, ((int) leftValue), ((int) rightValue)));
                filterBean.setStatAge(((int) leftValue));
                filterBean.setEndAge(((int) rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ImageView openVipIv = dialog.findViewById(R.id.open_vip_iv);
        openVipIv.setSelected(filterBean.getVip() == 1);

        openVipIv.setOnClickListener(v -> {
            openVipIv.setSelected(!openVipIv.isSelected());
            if (openVipIv.isSelected()) {
                filterBean.setVip(1);
            } else {
                filterBean.setVip(0);
            }
        });

        // Same rule as nearFilterDialog: an end age of exactly 100 is sent as 50, and other values
        // pass unchanged.
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            if (filterBean.getEndAge() == 100) {
                filterBean.setEndAge(50);
            }
            homeFiltareListener.callback(filterBean);
            dialog.dismiss();
        });


        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * 年龄选择器
     */
    public Dialog slcAge(Context context, AgeSelectListener ageSelectListener) {
        // Three-wheel date picker. Years come from DateSelectUtil.getDateYear with the last entry
        // preselected; month and day start on today's month and day.
        Dialog slcAgeDialog = new Dialog(context, R.style.FooterDialog);
        slcAgeDialog.setCancelable(true);
        slcAgeDialog.setContentView(R.layout.dialog_age_wheel);

        setBottomLayout(slcAgeDialog.getWindow());

        WheelRecyclerView year = slcAgeDialog.findViewById(R.id.year_wv);
        WheelRecyclerView month = slcAgeDialog.findViewById(R.id.month_wv);
        WheelRecyclerView day = slcAgeDialog.findViewById(R.id.day_wv);

        slcAgeDialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            slcAgeDialog.dismiss();
        });
        slcAgeDialog.findViewById(R.id.yes).setOnClickListener(v -> {
            // Builds a dash-separated date and zero-pads only one-character parts. For example,
            // year "1995", month "7", day "4" gives "1995-07-04", while month "12" and day "25"
            // give "1995-12-25". Month and day are read twice, once for the length check and once
            // for the text.
            String monthStr = month.getmDatas().get(month.getSelected());
            String dayStr = day.getmDatas().get(day.getSelected());
            String monthSP = monthStr.length() == 1 ? "-0" : "-";
            String daySP = dayStr.length() == 1 ? "-0" : "-";
            ageSelectListener.ageCallback(year.getmDatas().get(year.getSelected()) + monthSP +
                    month.getmDatas().get(month.getSelected()) + daySP +
                    day.getmDatas().get(day.getSelected()));
            slcAgeDialog.dismiss();
        });

        // Calendar.MONTH is zero-based, so +1 gives 1 to 12, and setSelect(nowMonth - 1) turns it
        // back into a wheel index. Calendar.DATE is one-based, so nowDay - 1 is the day index.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DATE);

        year.setData(DateSelectUtil.getDateYear());
        year.setSelect(year.getmDatas().size() - 1);

        month.setData(DateSelectUtil.getDateMonth());
        month.setSelect(nowMonth - 1);

        // The first day list is built from the current year and month, not from the preselected
        // year, so it matches today's month until the user moves a wheel.
        day.setData(DateSelectUtil.getDateDay(nowYear, nowMonth));
        day.setSelect(nowDay - 1);

        // Rebuilds the day list for the selected year and month, and replaces it only when the
        // entry count differs. For example, 31 old entries against 30 new ones resets the day
        // wheel, while 31 against 31 keeps it and its selection. Year and month entries must parse
        // as integers, or Integer.valueOf throws NumberFormatException.
        year.setOnSelectListener((position, text) -> {
            List<String> days = DateSelectUtil.getDateDay(Integer.valueOf(year.getmDatas().get(year.getSelected())),
                    Integer.valueOf(month.getmDatas().get(month.getSelected())));
            if (!(day.getmDatas().size() == days.size())) {
                day.setData(days);
            }
        });

        // Same recompute as the year listener: a month change replaces the day list only when its
        // length changes.
        month.setOnSelectListener((position, text) -> {
            List<String> days = DateSelectUtil.getDateDay(Integer.valueOf(year.getmDatas().get(year.getSelected())),
                    Integer.valueOf(month.getmDatas().get(month.getSelected())));
            if (!(day.getmDatas().size() == days.size())) {
                day.setData(days);
            }
        });

        return slcAgeDialog;
    }

    /**
     * 日期选择
     */
    public Dialog slcDateTime(Context context, AgeSelectListener ageSelectListener) {
        // Reuses the age-wheel layout with a different title. Years come from getFutureYear with
        // no explicit selection, so the year wheel starts at whatever WheelRecyclerView selects by
        // default. Month and day still start on today.
        Dialog slcYearMonthDialog = new Dialog(context, R.style.FooterDialog);
        slcYearMonthDialog.setCancelable(true);
        slcYearMonthDialog.setContentView(R.layout.dialog_age_wheel);

        setBottomLayout(slcYearMonthDialog.getWindow());

        TextView title = slcYearMonthDialog.findViewById(R.id.dialog_title);
        title.setText("时间选择");

        WheelRecyclerView year = slcYearMonthDialog.findViewById(R.id.year_wv);
        WheelRecyclerView month = slcYearMonthDialog.findViewById(R.id.month_wv);
        WheelRecyclerView day = slcYearMonthDialog.findViewById(R.id.day_wv);

        slcYearMonthDialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            slcYearMonthDialog.dismiss();
        });
        // Same padded dash-joined output as slcAge, for example "2030-03-09" for year "2030",
        // month "3", day "9".
        slcYearMonthDialog.findViewById(R.id.yes).setOnClickListener(v -> {
            String monthStr = month.getmDatas().get(month.getSelected());
            String dayStr = day.getmDatas().get(day.getSelected());
            String monthSP = monthStr.length() == 1 ? "-0" : "-";
            String daySP = dayStr.length() == 1 ? "-0" : "-";
            ageSelectListener.ageCallback(year.getmDatas().get(year.getSelected()) + monthSP +
                    month.getmDatas().get(month.getSelected()) + daySP +
                    day.getmDatas().get(day.getSelected()));
            slcYearMonthDialog.dismiss();
        });

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DATE);

        year.setData(DateSelectUtil.getFutureYear());

        month.setData(DateSelectUtil.getDateMonth());
        month.setSelect(nowMonth - 1);

        day.setData(DateSelectUtil.getDateDay(nowYear, nowMonth));
        day.setSelect(nowDay - 1);

        // Same length-based day-list refresh as slcAge, driven by the selected future year and
        // month.
        year.setOnSelectListener((position, text) -> {
            List<String> days = DateSelectUtil.getDateDay(Integer.valueOf(year.getmDatas().get(year.getSelected())),
                    Integer.valueOf(month.getmDatas().get(month.getSelected())));
            if (!(day.getmDatas().size() == days.size())) {
                day.setData(days);
            }
        });

        month.setOnSelectListener((position, text) -> {
            List<String> days = DateSelectUtil.getDateDay(Integer.valueOf(year.getmDatas().get(year.getSelected())),
                    Integer.valueOf(month.getmDatas().get(month.getSelected())));
            if (!(day.getmDatas().size() == days.size())) {
                day.setData(days);
            }
        });


        return slcYearMonthDialog;
    }

    /**
     * 选择专业
     */
    public Dialog performWheel(Context context, DoubleWheelListener wheelListener) {
        // Two linked wheels. The right wheel shows PROGRAM_DETAIL at the left wheel's position, so
        // PROGRAM_DETAIL needs one list for every PROGRAM_TYPE entry. It starts with list 0.
        Dialog wheelDialog = new Dialog(context, R.style.FooterDialog);
        wheelDialog.setCancelable(true);
        wheelDialog.setContentView(R.layout.dialog_double_wheel);
        setBottomLayout(wheelDialog.getWindow());

        TextView title = wheelDialog.findViewById(R.id.dialog_title);
        title.setText("职业选择");
        WheelRecyclerView wheelLeft = wheelDialog.findViewById(R.id.wheelleft);
        WheelRecyclerView wheelRight = wheelDialog.findViewById(R.id.wheelright);

        wheelLeft.setData(Constants.INSTANCE.getPROGRAM_TYPE());
        wheelRight.setData(Constants.INSTANCE.getPROGRAM_DETAIL().get(0));

        wheelLeft.setOnSelectListener((pos, text) -> {
            wheelRight.setData(Constants.INSTANCE.getPROGRAM_DETAIL().get(pos));
        });

        wheelDialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            wheelDialog.dismiss();
        });

        wheelDialog.findViewById(R.id.yes).setOnClickListener(v -> {
            // Returns both selections joined by a comma; left "A" and right "B" come back as
            // "A,B".
            wheelListener.callBack(wheelLeft.getSelectedStr() + "," + wheelRight.getSelectedStr());
            wheelDialog.dismiss();
        });
        return wheelDialog;
    }


    /**
     * 约会范围选择
     */
    public Dialog datePlaceWheel(Context context, AddressListener wheelListener) {
        // Region picker with two wheels. Both start empty, and the left wheel gets provinces only
        // when provinceAPi answers, so confirming before that reads empty wheels.
        Dialog wheelDialog = new Dialog(context, R.style.FooterDialog);
        wheelDialog.setCancelable(true);
        wheelDialog.setContentView(R.layout.dialog_double_wheel);
        setBottomLayout(wheelDialog.getWindow());

        TextView title = wheelDialog.findViewById(R.id.dialog_title);
        title.setText("约会范围");

        List<RegionBean> provinces = new ArrayList<>();
        List<RegionBean> citys = new ArrayList<>();

        WheelRecyclerView wheelLeft = wheelDialog.findViewById(R.id.wheelleft);
        WheelRecyclerView wheelRight = wheelDialog.findViewById(R.id.wheelright);

        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().provinceAPi(), new DataCallback<RegionsBean>() {
            @Override
            public void onSuccess(RegionsBean regionsBean) {
                // A name-only placeholder row is put at index 0, which keeps provinces aligned
                // with wheel positions: position p is provinces.get(p). The placeholder has no id,
                // so position 0 never triggers a city request.
                RegionBean regionBean0 = new RegionBean();
                regionBean0.setRegion_name("不限");
                provinces.add(regionBean0);
                provinces.addAll(regionsBean.getData());
                List<String> data = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    data.add(provinces.get(i).getRegion_name());
                }
                wheelLeft.setData(data);

                // The listener is attached only after provinces arrive, so no selection can look
                // up a missing row. A position above 0 clears the right wheel and fetches that
                // province's cities; position 0 empties it.
                wheelLeft.setOnSelectListener((position, text) -> {
                    if (position > 0) {
                        wheelRight.clearData();
                        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().cityAPi(provinces.get(position).getId()), new DataCallback<RegionsBean>() {
                            @Override
                            public void onSuccess(RegionsBean regionsBean) {
                                // citys is cleared before refilling, so it holds only the latest
                                // response. If two requests overlap, the response that arrives
                                // last decides the right wheel.
                                citys.clear();
                                citys.addAll(regionsBean.getData());
                                List<String> data = new ArrayList<>();
                                for (int i = 0; i < citys.size(); i++) {
                                    data.add(citys.get(i).getRegion_name());
                                }

                                wheelRight.setData(data);
                            }
                        });
                    } else {
                        wheelRight.setData(new ArrayList<>());
                    }

                });
            }
        });

        wheelDialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            wheelDialog.dismiss();
        });

        wheelDialog.findViewById(R.id.yes).setOnClickListener(v -> {
            // The first argument is "province,city" joined by a comma; the second is the city
            // alone.
            wheelListener.callback(wheelLeft.getSelectedStr() + "," + wheelRight.getSelectedStr(), wheelRight.getSelectedStr());
            wheelDialog.dismiss();
        });
        return wheelDialog;
    }

    /**
     * Single-wheel picker that returns the selected text; the content list is shown as given.
     */
    public Dialog singleWheel(Context context, List<String> content, String title, SingleWheelListener singleWheelListener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_single_wheel);

        setBottomLayout(dialog.getWindow());

        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        titleTv.setText(title);

        WheelRecyclerView wheel = dialog.findViewById(R.id.wheel);
        wheel.setData(content);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            singleWheelListener.callBack(wheel.getSelectedStr());
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Same layout as singleWheel, but it returns the selected index instead of the text.
     */
    public Dialog singleWheel1(Context context, List<String> content, String title, PaySelectWheelListener singleWheelListener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_single_wheel);

        setBottomLayout(dialog.getWindow());

        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        titleTv.setText(title);

        WheelRecyclerView wheel = dialog.findViewById(R.id.wheel);
        wheel.setData(content);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            singleWheelListener.callBack(wheel.getSelected());
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * 约会主题选择
     */
    public Dialog getDateTheme(Context context, List<String> content, String title, DateThemeListener singleWheelListener) {
        // Same single wheel, returning both the selected text and its index; homeDateFiltare
        // stores them as theme and type.
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_single_wheel);

        setBottomLayout(dialog.getWindow());

        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        titleTv.setText(title);

        WheelRecyclerView wheel = dialog.findViewById(R.id.wheel);
        wheel.setData(content);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            singleWheelListener.callBack(wheel.getSelectedStr(), wheel.getSelected());
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * 头像选择
     */
    public Dialog slcPicture(Context context, SlcPictureLinstener linstener) {
        // Returns 1 for the camera button and 0 for the photo button; cancel returns nothing.
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_slc_head);
        setBottomLayout(dialog.getWindow());

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.camera).setOnClickListener(v -> {
            linstener.callBack(1);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.photo).setOnClickListener(v -> {
            linstener.callBack(0);
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * 举报
     */
    public Dialog reportDialog(Context context, String reportString, ReportLinstener linstener) {
        // The report row shows the caller's text and is itself the tap target that fires the
        // callback.
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_report);
        setBottomLayout(dialog.getWindow());

        TextView reportTv = dialog.findViewById(R.id.report);
        reportTv.setText(reportString);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.report).setOnClickListener(v -> {
            linstener.callBack();
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * 更多操作
     */
    public Dialog moreDialog(Context context, String cancelAttention, String blackListStr, int hasAttention, MoreLinstener linstener) {
        // The remove-fan row is hidden only when hasAttention is 0; any other value shows it.
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_more);
        setBottomLayout(dialog.getWindow());

        TextView removeFans = dialog.findViewById(R.id.remove_fans);
        if (hasAttention == 0) {
            removeFans.setVisibility(View.GONE);
        } else {
            removeFans.setVisibility(View.VISIBLE);
        }

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Action codes sent to the listener: 0 follow/unfollow, 1 report, 2 black list, 3 remove fan.
        dialog.findViewById(R.id.cancel_attention).setOnClickListener(v -> {
            linstener.callBack(0);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.report).setOnClickListener(v -> {
            linstener.callBack(1);
            dialog.dismiss();
        });

        // The caller supplies the labels for the black-list and attention rows, so the same two
        // rows can read differently for each user while keeping codes 2 and 0.
        TextView blackListTv = dialog.findViewById(R.id.black_list);
        blackListTv.setText(blackListStr);
        TextView cancelAttentionTv = dialog.findViewById(R.id.cancel_attention);
        cancelAttentionTv.setText(cancelAttention);

        dialog.findViewById(R.id.black_list).setOnClickListener(v -> {
            linstener.callBack(2);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.remove_fans).setOnClickListener(v -> {
            linstener.callBack(3);
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * 评价
     */

    public Dialog appraiseDialog(Context context, ArrayList<CommentBean> dataList, CallBack callBack) {
        // Uses the reminder style but is pinned to the bottom by setBottomLayout.
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_appraise);
        setBottomLayout(dialog.getWindow());

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        // Counts selected tags and requires at least one. The callback carries no data; the caller
        // reads the selections from the dataList it passed in, which the adapter clicks edit in
        // place.
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            int selectedCount = 0;
            for (CommentBean c : dataList) {
                if (c.isSelect()) {
                    selectedCount++;
                }
            }

            if (selectedCount > 0) {
                callBack.callBack();
                dialog.dismiss();
            } else {
                ToastUtil.getInstance().showWarmToast("请选择标签");
            }
        });

        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_appraise_rv);

        AppraiseAdapter appraiseAdapter = new AppraiseAdapter(dataList);
        // Flips the flag on the shared list item, then notifyItemChanged redraws only that cell.
        appraiseAdapter.setOnItemClickListener((adapter, view, position) -> {
            dataList.get(position).setSelect(!dataList.get(position).isSelect());
            appraiseAdapter.notifyItemChanged(position);
        });

        // Tags are laid out in three vertical staggered columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(appraiseAdapter);

        return dialog;
    }

    /**
     * Payment-channel chooser. The three icons act as a radio group through setSelected, and the
     * first is preselected.
     */
    public Dialog slcChannalPayDialog(Context context, Boolean showWallet, PayChannelListener linstener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_channal_pay);

        ImageView zhifubao = dialog.findViewById(R.id.slc_zhifubao);
        zhifubao.setSelected(true);
        ImageView wechat = dialog.findViewById(R.id.slc_wechar);
        ImageView wallet = dialog.findViewById(R.id.slc_wallet);
        ImageView walletIcon = dialog.findViewById(R.id.wallet_iv);
        TextView walletCount = dialog.findViewById(R.id.wallet_num_tv);
        TextView walletTv = dialog.findViewById(R.id.wallet_title_tv);

        // The balance text is built from UserConfig's current user even when the wallet row is
        // hidden, so the user bean and its user must be present.
        walletCount.setText("(" + UserConfig.getUserBean().getUser().getBalance() + "贵族币)");

        // showWallet is a Boolean that is unboxed here, so a null argument throws
        // NullPointerException.
        if (showWallet) {
            wallet.setVisibility(View.VISIBLE);
            walletCount.setVisibility(View.VISIBLE);
            walletIcon.setVisibility(View.VISIBLE);
            walletTv.setVisibility(View.VISIBLE);
        } else {
            wallet.setVisibility(View.GONE);
            walletCount.setVisibility(View.GONE);
            walletIcon.setVisibility(View.GONE);
            walletTv.setVisibility(View.GONE);
        }

        // Each click selects its own icon and clears the other two. Since one starts selected,
        // exactly one stays selected.
        zhifubao.setOnClickListener(v -> {
            zhifubao.setSelected(true);
            wechat.setSelected(false);
            wallet.setSelected(false);
        });

        wechat.setOnClickListener(v -> {
            wechat.setSelected(true);
            zhifubao.setSelected(false);
            wallet.setSelected(false);
        });

        wallet.setOnClickListener(v -> {
            zhifubao.setSelected(false);
            wechat.setSelected(false);
            wallet.setSelected(true);
        });

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Sends "zfb", "wx" or "wallet" for the selected icon; the second argument is always true
        // here. The dialog closes whichever branch ran.
        dialog.findViewById(R.id.yes_btn).setOnClickListener(v -> {
            if (zhifubao.isSelected()) {
                linstener.callBack("zfb", true);
            } else if (wechat.isSelected()) {
                linstener.callBack("wx", true);
            } else if (wallet.isSelected()) {
                linstener.callBack("wallet", true);
            }
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Returns the cached tiers, or null before the first successful fetch.
     */
    public List<LoveBoxListBean.LoveBoxBean> getLoveBoxBeans() {
        return loveBoxBeans;
    }

    /**
     * The first call fetches the tiers, caches them and shows the sheet from the response; later
     * calls build the sheet from the cache at once.
     */
    public void showLoveBoxPayDialog(Context context, String yomaiId, PayCallBack callBack) {

        if (loveBoxBeans == null) {
            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getLoveBox(), new DataCallback<LoveBoxListBean>(context) {
                @Override
                public void onSuccess(LoveBoxListBean loveBoxListBean) {
                    loveBoxBeans = loveBoxListBean.getData();
                    Dialog dialog = getLoveBoxPayDialog(context, yomaiId, loveBoxBeans, callBack);
                    dialog.show();
                }
            });
        } else {
            Dialog dialog = getLoveBoxPayDialog(context, yomaiId, loveBoxBeans, callBack);
            dialog.show();
        }
    }

    /**
     * lb must hold at least three tiers in silver, gold, diamond order; fewer entries throw
     * IndexOutOfBoundsException when the names are set.
     */
    public Dialog getLoveBoxPayDialog(Context context, String yomaiId, List<LoveBoxListBean.LoveBoxBean> lb, PayCallBack callBack) {

        Dialog payDialog = new Dialog(context, R.style.FooterDialog2);
        payDialog.setContentView(R.layout.dialog_love_box_pay);
        setBottomLayout(payDialog.getWindow());

        // Tapping the blank area above the sheet closes it, acting as an outside touch.
        payDialog.findViewById(R.id.blank_view).setOnClickListener(v -> {
            payDialog.dismiss();
        });
        TextView ruleTv = payDialog.findViewById(R.id.rule_tv);
        // The rule link closes the sheet before fetching and showing the agreement; the sheet is
        // not reopened afterward.
        ruleTv.setOnClickListener(v -> {
            payDialog.dismiss();
            showLoveBoxProtocol(context);
        });

        LinearLayout silverLL = payDialog.findViewById(R.id.silver_ll);
        LinearLayout goldLL = payDialog.findViewById(R.id.gold_ll);
        LinearLayout diamondLL = payDialog.findViewById(R.id.diamond_ll);

        TextView silverNameTv = payDialog.findViewById(R.id.silver_name_tv);
        TextView goldNameTv = payDialog.findViewById(R.id.gold_name_tv);
        TextView diamondNameTv = payDialog.findViewById(R.id.diamond_name_tv);

        TextView silverActiveTv = payDialog.findViewById(R.id.silver_active_tv);
        TextView goldActiveTv = payDialog.findViewById(R.id.gold_active_tv);
        TextView diamondActiveTv = payDialog.findViewById(R.id.diamond_active_tv);

        TextView silverCoinTv = payDialog.findViewById(R.id.silver_coin_tv);
        TextView goldCoinTv = payDialog.findViewById(R.id.gold_coin_tv);
        TextView diamondCoinTv = payDialog.findViewById(R.id.diamond_coin_tv);


        silverNameTv.setText(lb.get(0).getName());
        goldNameTv.setText(lb.get(1).getName());
        diamondNameTv.setText(lb.get(2).getName());

        silverActiveTv.setText(lb.get(0).getActivity() + "活跃度");
        goldActiveTv.setText(lb.get(1).getActivity() + "活跃度");
        diamondActiveTv.setText(lb.get(2).getActivity() + "活跃度");

        silverCoinTv.setText(lb.get(0).getPrice() + "贵族币");
        goldCoinTv.setText(lb.get(1).getPrice() + "贵族币");
        diamondCoinTv.setText(lb.get(2).getPrice() + "贵族币");


        // Silver starts selected, and each click selects one tier and clears the others.
        silverLL.setSelected(true);
        silverLL.setOnClickListener(v -> {
            silverLL.setSelected(true);
            goldLL.setSelected(false);
            diamondLL.setSelected(false);
        });

        goldLL.setOnClickListener(v -> {
            silverLL.setSelected(false);
            goldLL.setSelected(true);
            diamondLL.setSelected(false);
        });

        diamondLL.setOnClickListener(v -> {
            silverLL.setSelected(false);
            goldLL.setSelected(false);
            diamondLL.setSelected(true);
        });

        Button payBtn = payDialog.findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(v -> {

            if (!silverLL.isSelected() && !goldLL.isSelected() && !diamondLL.isSelected()) {
                ToastUtil.getInstance().showWarmToast("请选择一种宝箱");
                return;
            }

            // The wallet row is hidden (false), so only "zfb" and "wx" can arrive; any other
            // channel reaches default and does nothing.
            Dialog dialog = slcChannalPayDialog(context, false, (channal, isComeLoveBox) -> {
                switch (channal) {
                    case "zfb":
                    case "wx":
                        String boxId = "";
                        // The box id comes from the selected tier's index, 0 to 2, in the same
                        // order as the labels.
                        if (silverLL.isSelected()) {
                            boxId = lb.get(0).getId();
                        } else if (goldLL.isSelected()) {
                            boxId = lb.get(1).getId();
                        } else if (diamondLL.isSelected()) {
                            boxId = lb.get(2).getId();
                        } else {
                            ToastUtil.getInstance().showWarmToast("请选择一种宝箱");
                            return;
                        }

                        // This loading dialog is shown before the buy request and dismissed in
                        // onSuccess or onError.
                        Dialog loadingDialog = loadingDialog(context);
                        loadingDialog.show();

                        // On success the PayBean and channel go to the caller and the pay sheet
                        // closes. On error only the loading dialog closes, so the sheet stays open
                        // for another try.
                        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().buyLoveBox(yomaiId, boxId), new DataCallback<PayBean>() {
                            @Override
                            public void onSuccess(PayBean payBean) {
                                loadingDialog.dismiss();
                                callBack.callBack(payBean, channal);
                                payDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                                super.onError(e);
                            }
                        });
                        break;
                    default:
                        break;
                }
            });

            dialog.show();

        });

        return payDialog;
    }

    /**
     * 宝箱界面
     */
    public Dialog getLoveBoxStatusDialog(Context context, String yomaiId, LoveBoxDetailsBean lb) {

        // Love-box status panel. The box type picks the icon and the status picks which views
        // show, the button text and its action.
        Dialog loveBoxDialog = new Dialog(context, R.style.FooterDialog2);
        loveBoxDialog.setContentView(R.layout.dialog_love_box);
        setBottomLayout(loveBoxDialog.getWindow());

        TextView topTv = loveBoxDialog.findViewById(R.id.top_tv);
        ConstraintLayout progressCl = loveBoxDialog.findViewById(R.id.progress_cl);
        SeekBar progressSb = loveBoxDialog.findViewById(R.id.progress_bar);
        // Disabled so the bar only displays progress and cannot be dragged.
        progressSb.setEnabled(false);
        TextView expectationActiveTv = loveBoxDialog.findViewById(R.id.today_active_tv);
        TextView currentActiveTv = loveBoxDialog.findViewById(R.id.current_active_tv);
        TextView totalActiveTv = loveBoxDialog.findViewById(R.id.total_active_tv);
        ImageView boxIv = loveBoxDialog.findViewById(R.id.box_iv);
        ImageView statusIv = loveBoxDialog.findViewById(R.id.box_status_iv);
        TextView boxNameTv = loveBoxDialog.findViewById(R.id.box_name_tv);
        LinearLayout activityLl = loveBoxDialog.findViewById(R.id.activity_ll);
        TextView requireActiveTv = loveBoxDialog.findViewById(R.id.box_active_tv);
        TextView coinTv = loveBoxDialog.findViewById(R.id.box_coin_tv);
        TextView validTimeTv = loveBoxDialog.findViewById(R.id.valid_time_tv);
        Button confirmBtn = loveBoxDialog.findViewById(R.id.confirm_btn);
        TextView bottomTipTv = loveBoxDialog.findViewById(R.id.bottom_tip_tv);

        boxNameTv.setText(lb.getName());
        requireActiveTv.setText(lb.getLove_safe().getActivity() + context.getString(R.string.active_num));
        coinTv.setText(lb.getPrice() + context.getString(R.string.single_coin));

        // Default button action, kept for statuses 1, 3 and 5. On success it builds a new panel
        // from the same lb object and shows it, then dismisses this one, so the new panel shows
        // lb's current status.
        confirmBtn.setOnClickListener(view -> {
            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().confirmLoveBox(lb.getId()), new DataCallback<CommonBean>(context) {
                @Override
                public void onSuccess(CommonBean commonBean) {
                    ToastUtil.getInstance().showWarmToast(commonBean.getMsg());
                    getLoveBoxStatusDialog(context, yomaiId, lb).show();
                    loveBoxDialog.dismiss();
                }
            });
        });

        // Type 0, 1 and 2 map to the silver, gold and diamond icons; other values keep the
        // layout's image.
        switch (lb.getLove_safe().getType()) {
            case 0:
                boxIv.setImageResource(R.mipmap.icon_silver);
                break;
            case 1:
                boxIv.setImageResource(R.mipmap.icon_gold);
                break;
            case 2:
                boxIv.setImageResource(R.mipmap.icon_diamond);
                break;
        }

        // Status codes handled: 0 waiting to open, 2 in progress, 1 failed, 3 complete, 5 the
        // failed result with the error icon. Each branch sets the visibility of every view it
        // manages.
        switch (lb.getStatus()) {
            case 0:
                //待开启
                topTv.setVisibility(View.VISIBLE);
                progressCl.setVisibility(View.GONE);
                validTimeTv.setVisibility(View.GONE);
                activityLl.setVisibility(View.VISIBLE);
                statusIv.setVisibility(View.GONE);

                // Compares the box's user id with the logged-in user's id with equals, so
                // getUser_id must not be null. The owner sees a tip and no button; anyone else
                // gets an open button whose listener replaces the default with openLoveBox.
                if (lb.getUser_id().equals(UserConfig.getUserBean().getUser().getId())) {
                    confirmBtn.setVisibility(View.GONE);
                    bottomTipTv.setVisibility(View.VISIBLE);
                    topTv.setText(context.getString(R.string.wait_to_open_box, lb.getLove_safe().getName()));
                } else {
                    confirmBtn.setText(R.string.open_box);
                    confirmBtn.setOnClickListener(view -> {
                        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().openLoveBox(lb.getId()), new DataCallback<CommonBean>(context) {
                            @Override
                            public void onSuccess(CommonBean commonBean) {
                                ToastUtil.getInstance().showWarmToast(commonBean.getMsg());
                                loveBoxDialog.dismiss();
                            }
                        });
                    });
                    confirmBtn.setVisibility(View.VISIBLE);
                    bottomTipTv.setVisibility(View.GONE);
                    topTv.setText(context.getString(R.string.other_wait_to_open_box, lb.getLove_safe().getName()));

                }
                break;
            case 2:
                //进行中
                topTv.setVisibility(View.GONE);
                progressCl.setVisibility(View.VISIBLE);
                activityLl.setVisibility(View.VISIBLE);
                validTimeTv.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
                bottomTipTv.setVisibility(View.VISIBLE);
                statusIv.setVisibility(View.GONE);

                // The bar's max is the total activity and its progress the current activity, so 30
                // of 100 fills about 30%. The text shows "30" and "/100".
                progressSb.setMax(lb.getTotal_activity());
                progressSb.setProgress(lb.getActivity());
                expectationActiveTv.setText(lb.getToday_activity() + "");
                currentActiveTv.setText(lb.getActivity() + "");
                totalActiveTv.setText("/" + lb.getTotal_activity());

                // Shows the expiry formatted by DateUtils.autoFormatCh.
                validTimeTv.setText(context.getString(R.string.box_valid_time, DateUtils.getInstance().autoFormatCh(lb.getFinish_expired_at())));

                break;
            case 1:
                //已失败
                topTv.setText(R.string.box_over_time);
                topTv.setVisibility(View.VISIBLE);
                progressCl.setVisibility(View.GONE);
                validTimeTv.setVisibility(View.GONE);
                activityLl.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                bottomTipTv.setVisibility(View.GONE);
                statusIv.setVisibility(View.GONE);

                confirmBtn.setText(R.string.open_again);
                break;
            case 3:
                //完成
                topTv.setVisibility(View.GONE);
                progressCl.setVisibility(View.VISIBLE);
                activityLl.setVisibility(View.GONE);
                validTimeTv.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                bottomTipTv.setVisibility(View.GONE);
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.mipmap.icon_correct);

                confirmBtn.setText(R.string.open_again);
                boxNameTv.setText("任务已完成");
                boxNameTv.setTextColor(ContextCompat.getColor(context, R.color.over_time_box_tip));
                progressSb.setMax(lb.getTotal_activity());
                progressSb.setProgress(lb.getActivity());
                expectationActiveTv.setText(lb.getToday_activity() + "");
                currentActiveTv.setText(lb.getActivity() + "");
                totalActiveTv.setText("/" + lb.getTotal_activity());
                // Owner and non-owner get different success strings, both formatted with the box
                // price.
                if(lb.getUser_id().equals(UserConfig.getUserBean().getUser().getId())){
                    validTimeTv.setText(context.getString(R.string.box_success_text,lb.getPrice()));
                }else {
                    validTimeTv.setText(context.getString(R.string.box_success_text_income,lb.getPrice()));
                }
                break;
            // Shows the error icon and the failed tip, recoloured with over_time_box_tip, and
            // reuses the "completed" name text and the reopen button.
            case 5:
                topTv.setVisibility(View.GONE);
                progressCl.setVisibility(View.VISIBLE);
                activityLl.setVisibility(View.GONE);
                validTimeTv.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                bottomTipTv.setVisibility(View.VISIBLE);
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.mipmap.icon_error);

                bottomTipTv.setTextColor(ContextCompat.getColor(context, R.color.over_time_box_tip));
                bottomTipTv.setText(R.string.box_failed);
                confirmBtn.setText(R.string.open_again);
                boxNameTv.setText("任务已完成");
                boxNameTv.setTextColor(ContextCompat.getColor(context, R.color.over_time_box_tip));

                validTimeTv.setText(context.getString(R.string.box_failed_text,lb.getPrice()));
                break;
            // Any other status changes no view, so the panel keeps the layout's default
            // visibility.
            default:
                break;
        }


        loveBoxDialog.findViewById(R.id.blank_view).setOnClickListener(v -> {
            loveBoxDialog.dismiss();
        });

        return loveBoxDialog;
    }

    /**
     * Agreement page in a WebView. shouldOverrideUrlLoading loads every link in this same view and
     * returns true, so navigation stays in the dialog; SSL errors cancel that load.
     */
    public Dialog getLovBoxProtocol(Context context, String url) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_protocol_box);
        WebView wdPatrol = dialog.findViewById(R.id.wd_protocol);
        wdPatrol.loadUrl(url);
        wdPatrol.getSettings().setJavaScriptEnabled(true);
        wdPatrol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 每秒倒数一次，到 0 时显示“关闭”并启用按钮
     */
    private void setCountText(TextView textView, int count) {
        // Counts down through recursive delayed posts. Starting at 5, the text goes 4s, 3s, 2s, 1s
        // at one-second steps; at five seconds "0s" is set and at once replaced, because the
        // count-0 call writes the close text and enables the view.
        if (count==0){
            textView.setText("关闭");
            textView.setEnabled(true);
            return;
        }
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // looper thread such as the main thread. Each tick posts one runnable, and a negative
        // start never reaches 0.
        new    Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText((count - 1) + "s");
                setCountText(textView, count - 1);
            }
        }, 1000);
    }

    /**
     * 交友协议
     */
    public Dialog getFriendsProtocol(Context context, String url) {
        // Not cancelable, and the button starts disabled with "5s", so the dialog can only be
        // closed through the button after the countdown ends.
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_protocol_box);
        TextView topTv = dialog.findViewById(R.id.top_tv);
        topTv.setText("交友声明");
        TextView bottomTipTv = dialog.findViewById(R.id.bottom_tip_tv);
        bottomTipTv.setVisibility(View.GONE);
        TextView confirmTv = dialog.findViewById(R.id.yes);
        confirmTv.setEnabled(false);
        confirmTv.setText("5s");
        setCountText(confirmTv,5);
        WebView wdPatrol = dialog.findViewById(R.id.wd_protocol);
        wdPatrol.loadUrl(url);
        wdPatrol.getSettings().setJavaScriptEnabled(true);
        wdPatrol.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        confirmTv.setOnClickListener(v -> {
            dialog.dismiss();
            // Closing records the current time, formatted by autoFormatCh, through
            // UserConfig.setFriendsDate; this happens after the dialog is dismissed.
            UserConfig.setFriendsDate(DateUtils.getInstance().autoFormatCh(DateUtils.getInstance().getCurTimeLong()));

        });
        return dialog;
    }


    /**
     * The dialog is built and shown only in onSuccess, with the returned data used as the page
     * URL.
     */
    public void showLoveBoxProtocol(Context context) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getProtocol(0, 2), new DataCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean) {
                Dialog dialog = getLovBoxProtocol(context, agreementBean.getData());
                dialog.show();
            }
        });
    }


    /**
     * Same as showLoveBoxProtocol except that getProtocol gets 1 as its second argument and the
     * data goes to the countdown dialog.
     */
    public void showFriendsProtocol(Context context) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getProtocol(0, 1), new DataCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean) {
                Dialog dialog = getFriendsProtocol(context, agreementBean.getData());
                dialog.show();
            }
        });
    }

    /**
     * Title and two content lines come from the caller. Confirm reports true; cancel closes
     * without calling the listener.
     */
    public Dialog destoryPhotoDialog(Context context, String title, String content0, String content1, DestoryListener linstener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_payimg);
        TextView titleTv = dialog.findViewById(R.id.title);
        TextView c0 = dialog.findViewById(R.id.content0);
        TextView c1 = dialog.findViewById(R.id.content1);

        titleTv.setText(title);
        c0.setText(content0);
        c1.setText(content1);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            linstener.callback(true);
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Same caching as showLoveBoxPayDialog: fetch and cache the gifts once, then build from the
     * cache on later calls.
     */
    public void showGiftDialog(Context context, String userId, CallBack callBack) {

        if (giftBeans == null) {
            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getGiftList(), new DataCallback<GiftListBean>(context) {
                @Override
                public void onSuccess(GiftListBean giftListBean) {
                    giftBeans = giftListBean.getData();
                    Dialog dialog = getGiftDialog(context, userId, giftBeans, callBack);
                    dialog.show();
                }
            });
        } else {
            Dialog dialog = getGiftDialog(context, userId, giftBeans, callBack);
            dialog.show();
        }
    }


    /**
     * Gift sheet. It shows the current balance, hosts the gift grid and sends the selected gift to
     * userId.
     */
    public Dialog getGiftDialog(Context context, String userId, List<GiftListBean.GiftBean> giftBeans, CallBack calBack) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog2);
        dialog.setContentView(R.layout.dialog_gift);
        setBottomLayout(dialog.getWindow());

        TextView balanceTv = dialog.findViewById(R.id.dialog_gift_balance_tv);
        balanceTv.setText(UserConfig.getUserBean().getUser().getBalance() + "贵族币");

        LinearLayout giftLL = dialog.findViewById(R.id.gift_ll);
        // The gallery gets the same list objects that the send button later scans for isSelected.
        GiftGridViewGallery giftGridViewGallery = new GiftGridViewGallery(context, giftBeans);
        giftLL.addView(giftGridViewGallery);

        dialog.findViewById(R.id.blank_view).setOnClickListener(v -> {
            dialog.dismiss();
        });

        TextView rechargeTv = dialog.findViewById(R.id.dialog_gift_recharge_tv);
        rechargeTv.setOnClickListener(v -> {
            context.startActivity(new Intent(context, CurrencyRechargeActivity.class));
            dialog.dismiss();
        });

        Button sendBtn = dialog.findViewById(R.id.dialog_gift_send_btn);
        sendBtn.setOnClickListener(v -> {
            String giftId = "";
            // Takes the first selected gift in list order and stops there.
            for (GiftListBean.GiftBean gb : giftBeans) {
                if (gb.isSelected()) {
                    giftId = gb.getId();
                    break;
                }
            }

            // giftId keeps its initial empty value when no gift is selected, which triggers the
            // warning toast and leaves the sheet open.
            if (!giftId.isEmpty()) {
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().sendGift(userId, giftId), new DataCallback<CommonBean>(context) {
                    @Override
                    public void onSuccess(CommonBean commonBean) {
                        ToastUtil.getInstance().showWarmToast(commonBean.getMsg());
                    }
                });
                // The sheet closes right after the request is subscribed, without waiting; the
                // server's message arrives later as a toast.
                dialog.dismiss();
            } else {
                ToastUtil.getInstance().showWarmToast("请选择一个礼物");
            }

        });
        return dialog;
    }

    /**
     * Like destoryPhotoDialog but with a single content line: confirm reports true, cancel does
     * nothing else.
     */
    public Dialog titleDescDialog(Context context, String title, String desc, DestoryListener linstener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_title_desc);
        TextView titleTv = dialog.findViewById(R.id.title);
        TextView c0 = dialog.findViewById(R.id.content0);
        titleTv.setText(title);
        c0.setText(desc);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            linstener.callback(true);
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Only the title and the second line come from the caller. The first line keeps its layout
     * text and acts as a link that closes the dialog and opens RechargeActivity.
     */
    public Dialog payAlbumDialog(Context context, String title, String desc, DestoryListener linstener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_unlock_img);

        TextView titleTv = dialog.findViewById(R.id.title);
        TextView c0 = dialog.findViewById(R.id.content0);
        TextView c1 = dialog.findViewById(R.id.content1);

        titleTv.setText(title);
        c1.setText(desc);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            linstener.callback(true);
            dialog.dismiss();
        });

        c0.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, RechargeActivity.class));
        });

        return dialog;
    }

    /**
     * Eight tiles, each of which sends its own fixed theme string and closes the dialog; close_iv
     * closes it without a callback.
     */
    public Dialog slcDateThemeDialog(Context context, ThemeSelectListener themeSelectListener) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_theme);

        TextView eatIv = dialog.findViewById(R.id.eat_iv);
        TextView filmIv = dialog.findViewById(R.id.film_iv);
        TextView travelIv = dialog.findViewById(R.id.travel_iv);
        TextView sportIv = dialog.findViewById(R.id.sport_iv);
        TextView amuseIv = dialog.findViewById(R.id.amusement_iv);
        TextView powerIv = dialog.findViewById(R.id.powerstation_iv);
        TextView weddingIv = dialog.findViewById(R.id.weddingfeast_iv);
        TextView otherIv = dialog.findViewById(R.id.other_iv);

        eatIv.setOnClickListener(v -> {
            themeSelectListener.callback("吃饭");
            dialog.dismiss();
        });

        filmIv.setOnClickListener(v -> {
            themeSelectListener.callback("电影");
            dialog.dismiss();
        });

        travelIv.setOnClickListener(v -> {
            themeSelectListener.callback("旅游");
            dialog.dismiss();
        });

        sportIv.setOnClickListener(v -> {
            themeSelectListener.callback("运动");
            dialog.dismiss();
        });

        amuseIv.setOnClickListener(v -> {
            themeSelectListener.callback("娱乐");
            dialog.dismiss();
        });

        powerIv.setOnClickListener(v -> {
            themeSelectListener.callback("电竞");
            dialog.dismiss();
        });

        weddingIv.setOnClickListener(v -> {
            themeSelectListener.callback("婚恋");
            dialog.dismiss();
        });

        otherIv.setOnClickListener(v -> {
            themeSelectListener.callback("其他");
            dialog.dismiss();
        });

        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Shows the sender's avatar through GlideUtil, plus the amount and the message; tapping the
     * open icon runs the callback and closes.
     */
    public Dialog getRedPacketDialog(Context context, String picUrl, String red, String desc, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_redpacket);
        ImageView userIv = dialog.findViewById(R.id.red_avatar);
        ImageView openIv = dialog.findViewById(R.id.open_iv);

        TextView redNum = dialog.findViewById(R.id.red_num);
        TextView descTv = dialog.findViewById(R.id.content);

        GlideUtil.showImage(context, picUrl, userIv);
        redNum.setText(red);
        descTv.setText(desc);

        openIv.setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });

        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Expired red-packet view: the details link runs the callback and closes, close_iv just
     * closes.
     */
    public Dialog getRedPacketOverTimeDialog(Context context, String picUrl, String red, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_redpacket_over_time);
        ImageView userAvatar = dialog.findViewById(R.id.red_avatar);

        TextView see = dialog.findViewById(R.id.details_tv);
        TextView coin = dialog.findViewById(R.id.red_num);

        GlideUtil.showImage(context, picUrl, userAvatar);
        coin.setText(red);

        see.setOnClickListener(view -> {
            callBack.callBack();
            dialog.dismiss();
        });

        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Single-button confirmation whose button runs the callback and then closes.
     */
    public Dialog getScanSuccessDialog(Context context, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_scan_success);

        dialog.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Profile card. The gender icon is selected when gender == 1. Balance against price decides
     * the affordability text and whether the action button shows.
     */
    public Dialog yomaiDialog(Context context, UserBean userBean, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_yomai);

        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dialog.dismiss();
        });

        ImageView iconIv = dialog.findViewById(R.id.yomai_avatar);
        TextView nickTv = dialog.findViewById(R.id.yomai_nick_tv);
        TextView soundTv = dialog.findViewById(R.id.yomai_sound);
        ImageView genderIv = dialog.findViewById(R.id.yomai_gender_iv);
        TextView expectationTv = dialog.findViewById(R.id.yomai_price_expected_tv);
        TextView tipTv = dialog.findViewById(R.id.yomai_tip_tv);
        Button rechargeBtn = dialog.findViewById(R.id.recharge_btn);
        Button yomai = dialog.findViewById(R.id.yomai_btn);

        GlideUtil.showImage(context, userBean.getAvatar(), iconIv);
        nickTv.setText(userBean.getNickname());
        genderIv.setSelected(userBean.getGender() == 1);
        soundTv.setText(userBean.getSound().getContent());

        // Both the balance and the price are strings parsed with Float.valueOf, so non-numeric
        // text throws NumberFormatException.
        float baPrice = Float.valueOf(UserConfig.getUserBean().getUser().getBalance());
        float chatPrice = Float.valueOf(userBean.getPrice());
        // Uses the truncated ratio of balance to price. Balance 200 at price 30 gives 6: no tip,
        // button shown. Balance 100 gives 3: tip shown, button kept. Balance 50 gives 1: tip
        // shown, button hidden.
        if (baPrice > chatPrice) {
            expectationTv.setText(context.getString(R.string.yomai_price_expected, userBean.getPrice(), (int) (baPrice / chatPrice) + ""));
            if ((int) (baPrice / chatPrice) > 3) {
                tipTv.setVisibility(View.GONE);
            } else if ((int) (baPrice / chatPrice) == 3) {
                tipTv.setText(R.string.yomai_not_enough_money);
                tipTv.setVisibility(View.VISIBLE);
            } else {
                tipTv.setText(R.string.yomai_not_enough_money);
                tipTv.setVisibility(View.VISIBLE);
                yomai.setVisibility(View.GONE);
            }
        } else if (baPrice == chatPrice) {
            expectationTv.setText(context.getString(R.string.yomai_price_expected, userBean.getPrice(), (int) (baPrice / chatPrice) + ""));
            tipTv.setText(R.string.yomai_no_money);
            tipTv.setVisibility(View.VISIBLE);

            yomai.setVisibility(View.GONE);
        } else {
            // Balance below price shows a fixed text instead of a count and hides the button,
            // leaving only recharge.
            expectationTv.setText(context.getString(R.string.yomai_price_expected, userBean.getPrice(), "不足" + 1));
            tipTv.setText(R.string.yomai_no_money);
            tipTv.setVisibility(View.VISIBLE);

            yomai.setVisibility(View.GONE);
        }

        rechargeBtn.setOnClickListener(v -> {
            context.startActivity(new Intent(context, CurrencyRechargeActivity.class));
            dialog.dismiss();
        });

        yomai.setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });


        return dialog;
    }


    /**
     * Three-level region picker. The listeners are attached first and the province fetch starts
     * last, so no selection can run before its handler exists.
     */
    public Dialog slcAddress(Context context, SlcAddressLinstener addressLinstener) {
        Dialog dialog = new Dialog(context, R.style.FooterDialog);
        dialog.setContentView(R.layout.dialog_address);
        setBottomLayout(dialog.getWindow());

        TextView titleTv = dialog.findViewById(R.id.dialog_title);
        titleTv.setText("城市筛选");

        List<RegionBean> provinces = new ArrayList<>();
        List<RegionBean> citys = new ArrayList<>();

        WheelRecyclerView provinceWv = dialog.findViewById(R.id.p_wv);
        WheelRecyclerView cityWv = dialog.findViewById(R.id.c_wv);
        WheelRecyclerView regionWv = dialog.findViewById(R.id.r_wv);

        // Province index 0 is the placeholder row, so only the province text is sent, with empty
        // city and region; otherwise all three wheel texts are sent.
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            if (provinceWv.getSelected() > 0) {
                addressLinstener.callBack(provinceWv.getSelectedStr(), cityWv.getSelectedStr(), regionWv.getSelectedStr());
            } else {
                addressLinstener.callBack(provinceWv.getSelectedStr(), "", "");
            }
            dialog.dismiss();
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Indexes citys, the latest city response, by wheel position. The region wheel is cleared
        // both on selection and again before the new list goes in.
        cityWv.setOnSelectListener((position, text) -> {
            regionWv.clearData();

            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().regionAPi(citys.get(position).getId()), new DataCallback<RegionsBean>() {
                @Override
                public void onSuccess(RegionsBean regionsBean) {
                    List<String> data = new ArrayList<>();
                    for (RegionBean rb : regionsBean.getData()) {
                        data.add(rb.getRegion_name());
                    }
                    regionWv.clearData();
                    regionWv.setData(data);
                }
            });
        });

        // A real province clears city and region and fetches cities; the placeholder row empties
        // both wheels.
        provinceWv.setOnSelectListener((position, text) -> {
            if (position > 0) {
                cityWv.clearData();
                regionWv.clearData();
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().cityAPi(provinces.get(position).getId()), new DataCallback<RegionsBean>() {
                    @Override
                    public void onSuccess(RegionsBean regionsBean) {
                        citys.clear();
                        citys.addAll(regionsBean.getData());
                        List<String> data = new ArrayList<>();
                        for (int i = 0; i < citys.size(); i++) {
                            data.add(citys.get(i).getRegion_name());
                        }

                        cityWv.setData(data);
                    }
                });
            } else {
                regionWv.setData(new ArrayList<>());
                cityWv.setData(new ArrayList<>());
            }

        });

        // Adds the id-less placeholder at index 0 so provinces stays aligned with wheel positions,
        // matching datePlaceWheel.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().provinceAPi(), new DataCallback<RegionsBean>() {
            @Override
            public void onSuccess(RegionsBean regionsBean) {
                RegionBean regionBean0 = new RegionBean();
                regionBean0.setRegion_name("不限");
                provinces.add(regionBean0);
                provinces.addAll(regionsBean.getData());
                List<String> data = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    data.add(provinces.get(i).getRegion_name());
                }

                provinceWv.setData(data);
            }
        });
        return dialog;
    }


    /**
     * 约会目的地选择
     */
    public Dialog dateDestinationWheel(Context context, DoubleWheelListener wheelListener) {
        // Two wheels: a fixed domestic/foreign switch on the left and the matching Constants list
        // on the right, starting with the domestic list.
        Dialog wheelDialog = new Dialog(context, R.style.FooterDialog);
        wheelDialog.setCancelable(true);
        wheelDialog.setContentView(R.layout.dialog_double_wheel);
        setBottomLayout(wheelDialog.getWindow());

        TextView title = wheelDialog.findViewById(R.id.dialog_title);
        title.setText("选择目的地");

        WheelRecyclerView wheelLeft = wheelDialog.findViewById(R.id.wheelleft);
        WheelRecyclerView wheelRight = wheelDialog.findViewById(R.id.wheelright);

        List<String> type = new ArrayList<>();
        type.add("国内");
        type.add("国外");
        wheelLeft.setData(type);
        wheelRight.setData(Constants.INSTANCE.getPALCE_LOCATION());

        wheelLeft.setOnSelectListener((pos, text) -> {
            // Compares the selected text with the first option's literal, so any other text,
            // including the second option, shows the foreign list.
            if (text.equals("国内")) {
                wheelRight.setData(Constants.INSTANCE.getPALCE_LOCATION());
            } else {
                wheelRight.setData(Constants.INSTANCE.getPALCE_FOREIGN());
            }

        });

        wheelDialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            wheelDialog.dismiss();
        });

        wheelDialog.findViewById(R.id.yes).setOnClickListener(v -> {
            // Returns only the right wheel's text; the left choice is not included.
            wheelListener.callBack(wheelRight.getSelectedStr());
            wheelDialog.dismiss();
        });
        return wheelDialog;
    }


    /**
     * Returns 0 for the friend icon and 1 for the timeline icon; cancel returns nothing.
     */
    public Dialog shareDialog(Context context, ShareCallback callBack) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_share);
        setBottomLayout(dialog.getWindow());

        ImageView friendIv = dialog.findViewById(R.id.wechat_friend_iv);
        ImageView timelineIv = dialog.findViewById(R.id.wechat_timeline_iv);
        TextView cancel = dialog.findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        friendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(0);
                dialog.dismiss();
            }
        });

        timelineIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCallBack(1);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * In slcAddress, c and r are empty when the placeholder province is chosen.
     */
    public interface SlcAddressLinstener {
        void callBack(String p, String c, String r);
    }

    public interface HomeFiltareListener {
        void callback(FilterBean filterBean);
    }

    public interface ReminderListener {
        void callback(boolean isConfirm);
    }

    public interface InputListener {
        void callback(String inputStr);
    }

    /**
     * location is "province,city" and place is the city alone, as sent by datePlaceWheel.
     */
    public interface AddressListener {
        void callback(String location, String place);
    }

    /**
     * date is the padded dash-joined string from slcAge or slcDateTime.
     */
    public interface AgeSelectListener {
        void ageCallback(String date);
    }

    public interface DoubleWheelListener {
        void callBack(String position);
    }

    public interface SlcPictureLinstener {
        void callBack(int position);
    }

    public interface ReportLinstener {
        void callBack();
    }

    public interface MoreLinstener {
        void callBack(int position);
    }

    public interface AppraiseLinstener {
        void callback(String tag);
    }

    /**
     * Every call in this class passes true as the second argument.
     */
    public interface PayChannelListener {
        void callBack(String channal, boolean isSlcWallet);
    }

    public interface SingleWheelListener {
        void callBack(String str);
    }

    public interface PaySelectWheelListener {
        void callBack(int pos);
    }

    public interface DateThemeListener {
        void callBack(String str, int pos);
    }

    public interface CallBack {
        void callBack();
    }

    /**
     * channal is "zfb" or "wx"; payBean is the buyLoveBox response.
     */
    public interface PayCallBack {
        void callBack(PayBean payBean, String channal);
    }

    public interface DestoryListener {
        void callback(boolean isConfirm);
    }

    public interface ThemeSelectListener {
        void callback(String theme);
    }

    public interface ShareCallback {
        void onCallBack(int sharePosition);
    }

    /**
     * Reward dialog. boxLevel 0 to 2 picks a closed-box image, and other values keep the layout's
     * image; tapping the box runs the callback and closes.
     */
    public Dialog getLoveBox(Context context, int boxLevel, String taskName, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_get_love_box);

        ImageView boxIv = dialog.findViewById(R.id.box_iv);
        TextView tipTv = dialog.findViewById(R.id.content);
        tipTv.setText("恭喜获得一个" + taskName + "，完成\n任务即可获得贵族币");

        switch (boxLevel) {
            case 0:
                boxIv.setImageResource(R.mipmap.silver_close);
                break;
            case 1:
                boxIv.setImageResource(R.mipmap.gold_close);
                break;
            case 2:
                boxIv.setImageResource(R.mipmap.diamond_close);
                break;
        }

        boxIv.setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Same layout and level mapping as getLoveBox, but with open-box images and text that includes
     * the coin amount.
     */
    public Dialog getLoveBoxSuccess(Context context, int boxLevel, String taskName, String coin, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_get_love_box);

        ImageView boxIv = dialog.findViewById(R.id.box_iv);
        TextView tipTv = dialog.findViewById(R.id.content);
        tipTv.setText("恭喜您" + taskName + "任务已完成，获得" + coin + "\n贵族币，已存入您的钱包");

        switch (boxLevel) {
            case 0:
                boxIv.setImageResource(R.mipmap.silver_open);
                break;
            case 1:
                boxIv.setImageResource(R.mipmap.gold_open);
                break;
            case 2:
                boxIv.setImageResource(R.mipmap.diamond_open);
                break;
        }

        boxIv.setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });

        return dialog;
    }

    /**
     * Same closed-box images as getLoveBox with a failure message; tapping the box runs the
     * callback and closes.
     */
    public Dialog getLoveBoxFailed(Context context, int boxLevel, String taskName, CallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.ReminderDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_get_love_box);

        ImageView boxIv = dialog.findViewById(R.id.box_iv);
        TextView tipTv = dialog.findViewById(R.id.content);
        tipTv.setText("很遗憾，您未成功开启" + taskName + "\n不要气馁，下次继续努力吧～");

        switch (boxLevel) {
            case 0:
                boxIv.setImageResource(R.mipmap.silver_close);
                break;
            case 1:
                boxIv.setImageResource(R.mipmap.gold_close);
                break;
            case 2:
                boxIv.setImageResource(R.mipmap.diamond_close);
                break;
        }

        boxIv.setOnClickListener(v -> {
            callBack.callBack();
            dialog.dismiss();
        });

        return dialog;
    }

}
