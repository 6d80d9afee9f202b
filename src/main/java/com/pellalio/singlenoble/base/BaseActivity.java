/*
 * Base activity that builds its presenter in onCreate through the subclass's initPresenter and
 * supplies shared services. These are one-shot AMap location fixes, a runtime permission request,
 * a GPS settings prompt, an upload progress dialog, toasts and image picking through
 * PictureSelector. Location runs from openGPS to setLocationLitener, which starts a client whose
 * callback onLocationChanged stores a good fix in Constants; getLocation reads the client's last
 * known fix. The upload dialog is created on first use by showUploading or updateUploading, then
 * reused, and it is dismissed in dismissLoading and onDestroy.
 */
package com.pellalio.singlenoble.base;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.http.DataBean;
import com.pellalio.singlenoble.utils.DialogUtils;
import com.pellalio.singlenoble.utils.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity<P extends BasePresenter> extends BaseShareActivity implements BaseView, AMapLocationListener {

    /**
     * Single callback hook; BaseFragment keeps one, set through setChildClicLisnter.
     */
    public interface ChildClicLisnter{
        void callBack();
    }

    /**
     * Set once in onCreate from initPresenter; null before that.
     */
    private P presenter;
    //位置权限
    private static String[] PERMISSIONS_LOCATION = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION","android.permission.READ_PHONE_STATE"};// 定位权限组
    /**
     * Only the first code, 1001, is used, as the request code for the whole permission array in
     * requestPermissions.
     */
    private static int[] PERMISSIONS_LOCATION_REQUEST_CODE = {1001, 1002, 1003, 1004, 1005};// 定位权限码
    /**
     * Created on first use and reused; uploadingTv is looked up inside it once and cached.
     */
    private Dialog uploadDialog;
    private TextView uploadingTv;

    /**
     * Replaced on each setLocationLitener call and destroyed in onDestroy; null until the first
     * setLocationLitener call.
     */
    protected  AMapLocationClient mLocationClient = null;
    /**
     * Request code passed when openGPS opens the system location settings screen.
     */
    private int GPS_REQUEST_CODE = 1006;

    public P getPresenter() {
        return presenter;
    }

    @Override
    @Instrumented
    public void onLocationChanged(AMapLocation amapLocation) {
        VdsAgent.onLocationChanged(this, amapLocation);
        // An error code of 0 marks a valid fix; only then is it stored through Constants.INSTANCE,
        // otherwise the code and info are only logged.
        if (amapLocation.getErrorCode() == 0) {
            Log.d("location","经度{"+amapLocation.getLatitude()+"},纬度{"+amapLocation.getLongitude()+"}");
            //可在其中解析amapLocation获取相应内容。
            Constants.INSTANCE.setAMapLocation(amapLocation);
        }else {
            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
            Log.e("AmapError","location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
        }
    }

    /**
     * Builds a new client each time, the old one destroyed, and asks for a single fix, as set in
     * getLocateOption.
     */
    protected void setLocationLitener(){
        // Destroying the old client before making a new one leaves only one client delivering
        // callbacks to this activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(getLocateOption());
        mLocationClient.startLocation();
    }

    /**
     * Asks for a single high-accuracy fix with an address, with Wi-Fi scanning on and mock
     * locations refused.
     */
    protected AMapLocationClientOption getLocateOption(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiScan(true);
        option.setMockEnable(false);
        option.setInterval(1000);
        return option;
    }

    /**
     * Returns the client's cached fix only when its error code is 0, otherwise null.
     * mLocationClient must already have been created by setLocationLitener, since it is
     * dereferenced without a null check.
     */
    public AMapLocation getLocation(){
       AMapLocation lastKnownLocation = mLocationClient.getLastKnownLocation();
       if (lastKnownLocation != null && lastKnownLocation.getErrorCode() == 0){
           return lastKnownLocation;
       }
       return null;
    }

    /**
     * Shows the dialog only if it exists and is not already visible, so repeated calls do not show
     * it twice; VdsAgent is told of each dialog shown.
     */
    public void showDialog(Dialog dialog){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Asks for the whole array when any entry is not granted yet.
     */
    protected void requestPermissions(){
        // Stops at the first permission not yet granted and makes one request for the whole array;
        // if every entry is granted, nothing is requested.
        for (String permission : PERMISSIONS_LOCATION) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,PERMISSIONS_LOCATION,PERMISSIONS_LOCATION_REQUEST_CODE[0]);
                return;
            }
        }
    }

    /**
     * Checks only the GPS provider, so a device with only network location on counts as disabled.
     */
    protected boolean isLocationEnabled(){
        LocationManager systemService = (LocationManager) getSystemService(LOCATION_SERVICE);
        return systemService.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * With GPS on, locating starts at once. Otherwise a reminder dialog is shown, and its callback
     * opens the settings screen without checking its boolean. Nothing in this class starts
     * locating after the user comes back from settings.
     */
    protected void openGPS(){
        if (isLocationEnabled()){
            setLocationLitener();
            return;
        }
        Dialog dialog = DialogUtils.getInstance().reminderDialog(this, "定位服务未开启\n是否开启定位以查看附近的人？", new DialogUtils.ReminderListener() {
            @Override
            public void callback(boolean bool) {
                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(gpsIntent, GPS_REQUEST_CODE);
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created right after super.onCreate, so subclass code after its own
        // super.onCreate call can already use getPresenter.
        presenter = initPresenter();
    }

    /**
     * Does nothing without a window; otherwise it shows the cached dialog or creates it on first
     * use.
     */
    public void showUploading() {
        if (getWindow() != null){
            if (uploadDialog != null) {
                uploadDialog.show();
                VdsAgent.showDialog(uploadDialog);
            } else {
                uploadDialog = DialogUtils.getInstance().uploadDialog(this);
                uploadDialog.show();
                VdsAgent.showDialog(uploadDialog);
            }
        }
    }

    /**
     * True once the activity is finishing or destroyed.
     */
    private boolean isInvalidContext() {
        return isDestroyed() || isFinishing();
    }

    public void dismissLoading() {
        if (uploadDialog != null) {
            // Dismissing is skipped while the activity is finishing or destroyed; onDestroy
            // dismisses the dialog in that case. The text is cleared so the next show does not
            // display stale progress.
            if (!isInvalidContext()) {
                uploadDialog.dismiss();
                if (uploadingTv != null){
                    uploadingTv.setText("");
                }
            }

        }
    }

    /**
     * Shows the dialog if it is missing or hidden, then writes the progress. %02d pads to two
     * digits, so progress 5 prints 05. The percent sign is appended after formatting, so it needs
     * no escaping in the pattern.
     */
    public void updateUploading(int progress) {
        if (uploadDialog == null) {
            uploadDialog = DialogUtils.getInstance().uploadDialog(this);
            uploadDialog.show();
            VdsAgent.showDialog(uploadDialog);
        }else {
            if (!uploadDialog.isShowing()) {
                uploadDialog.show();
                VdsAgent.showDialog(uploadDialog);
            }
        }

        // Found once and cached. dismissLoading also uses it to clear the text.
        if (uploadingTv == null){
            uploadingTv = uploadDialog.findViewById(R.id.uploading_tv);
        }

        uploadingTv.setText(String.format(Locale.CHINA,"正在加载%02d", progress) + "%");
    }

    /**
     * Same flow as updateUploading(int) with an item index added. %01d does not pad, so index 3
     * with progress 7 prints 3 and 07, and index 12 prints 12.
     */
    public void updateUploading(int index,int progress) {
        if (uploadDialog == null) {
            uploadDialog = DialogUtils.getInstance().uploadDialog(this);
            uploadDialog.show();
            VdsAgent.showDialog(uploadDialog);
        }else {
            if (!uploadDialog.isShowing()) {
                uploadDialog.show();
                VdsAgent.showDialog(uploadDialog);
            }
        }

        if (uploadingTv == null){
            uploadingTv = uploadDialog.findViewById(R.id.uploading_tv);
        }

        uploadingTv.setText(String.format(Locale.CHINA,"正在上传第%01d个已完成%02d", index,progress) + "%");
    }

    public Application getMyApplication(){
        return getApplication();
    }


    /**
     * All three toast methods delegate to the ToastUtil singleton and differ only in which of its
     * methods they call.
     */
    @Override
    public void showSuccessToast(@NotNull Object message) {
        ToastUtil.getInstance().showSuccessToast(message);
    }

    @Override
    public void showToast(@NotNull Object message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    @Override
    public void showWarmToast(@NotNull Object message) {
        ToastUtil.getInstance().showWarmToast(message);
    }

    /**
     * Empty BaseView callbacks, so a subclass only overrides the ones it uses.
     */
    @Override
    public void getCodeSucceess(@NotNull DataBean data) {

    }

    @Override
    public void requestFailed() {

    }

    @NotNull
    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The location client and upload dialog are released before super.onDestroy, so neither
        // outlives the activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取照片路径
     */
    public String getPicPath(LocalMedia media) {
        String photoPath;
        // A cut-only image gives the cut path. Any compressed image gives the compress path, since
        // compression is the last step; for example, cut and compressed fails the first test and
        // takes the second branch. Anything else gives the original path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            photoPath = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            photoPath = media.getCompressPath();
        } else {
            // 原图
            photoPath = media.getPath();
        }
        return photoPath;
    }

    /**
     * 从相机或从相册中选图
     */
    protected void showPicture(int cameraOrPicture) {
        //0相册，1相机
        if (cameraOrPicture == 0) {
            // Any value other than 0 opens the camera. All pickers here return under request code
            // PictureConfig.CHOOSE_REQUEST, so results cannot be told apart by code.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * @param maxSelectNum  图片最大可选数量
     * @param selectedMedia 已选择了的图片列表
     */
    protected void selectPic(int maxSelectNum, ArrayList<LocalMedia> selectedMedia) {
        // Multi-select gallery that starts with selectedMedia already selected and requires
        // between 1 and maxSelectNum images. The result comes back under
        // PictureConfig.CHOOSE_REQUEST, the same code showPicture uses.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)//主题样式
                .selectionMedia(selectedMedia)//已选图片
                .maxSelectNum(maxSelectNum)//同时可选的个数。
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
