/*
 * Splash screen that runs a chain of server requests before it opens the main screen. Each resume
 * with a network and no running chain fetches the system text and then the open-function flags,
 * storing both in SPSaveData. If the agreement flag is "1" and the agreement was never accepted,
 * the agreement text is fetched and shown in a popup, and the user's answer decides the next step.
 * Otherwise, or after accepting, the home info is fetched and its declaration title and background
 * colour are passed to SPMainActivity. isRequesting blocks a second chain while one runs, and
 * failures clear it.
 */
package com.valvitor.mall;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.HomeIndexModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.popuwin.ServiceAgreementPopuwindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载页
 */
public class SplashActivity extends SPBaseActivity implements ServiceAgreementPopuwindow.OnServiceAgreementListener {
	private String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Created once on the first agreement load and reused later, so it keeps the content from that
	 * first fetch.
	 */
	private ServiceAgreementPopuwindow serviceAgreementPopuwindow;
	/**
	 * Set when a chain starts and cleared only by failure paths, so onResume starts no second
	 * chain while requests are in flight.
	 */
	private boolean isRequesting = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setBackgroundDrawable(null);
		super.onCreate(savedInstanceState);
		// An activity that calls finish() in onCreate skips onStart and onResume, so a splash
		// brought to the front of an existing task closes without starting the request chain.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the request chain starts again when the screen returns
		// and no chain is running.
		if (!isRequesting) {
			into();
		}
	}

	private void into(){
		// Without a network the flag stays false and only a toast is shown, so the next resume
		// tries again.
		if(SPCommonUtils.isNetworkAvaiable(this)){
			isRequesting = true;
			readGetText();
		}else{
			showToast("无可用网络");
		}
	}

	/**
	 * 初始化系统文案定义
	 */
	private void readGetText(){
		RequestParams params = new RequestParams();
		SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "get_text"), params,
				new SPSuccessListener() {
					@Override
					public void onRespone(String successString, Object object) {
						if(object != null){
							Gson gson = new Gson();
							SysPubTextModel sysPubTextModel =  gson.fromJson(object.toString(),SysPubTextModel.class);

							// The text is stored before the next request so later screens can read
							// it.
							SPSaveData.initSysPubTextModel(sysPubTextModel);

							readOpenfunction();
						}
					}
				},
				new SPFailuredListener() {
					@Override
					public void onRespone(String failuredString, int failuredCode) {
						// Clearing the flag lets the next onResume restart the chain from the
						// system text.
						isRequesting = false;
						if(failuredString != null){
							showFailedToast(failuredString);
						}
					}
				});
	}

	private void readOpenfunction(){
		RequestParams params = new RequestParams();

		SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional"), params,
				new SPSuccessListener() {
					@Override
					public void onRespone(String successString, Object object) {
						if(object != null){
							Gson gson = new Gson();
							OpenfunctionalModel openfunctionalModel =  gson.fromJson(object.toString(),OpenfunctionalModel.class);
							if(openfunctionalModel != null){
								SPSaveData.initOpenfunctionalModel(openfunctionalModel);

								// getInteger defaults to 0, so on a first launch with
								// is_app_agreement "1" the agreement is loaded. Once the agreement
								// is accepted the value is 1, and a flag of "0" or null goes
								// straight to the home info.
								if(SPSaveData.getInteger(SplashActivity.this,"isFirstLoadApp",0)<=0
										&&(openfunctionalModel != null &&openfunctionalModel.getIs_app_agreement()!= null
										&& openfunctionalModel.getIs_app_agreement().equals("1"))){

									readAgreementMess();
								}else{
									readGoodsModelPostion();
								}
							}
						}
					}
				},
				new SPFailuredListener() {
					// On failure a message is shown; the chain is retried on the next resume.
					@Override
					public void onRespone(String failuredString, int failuredCode) {
						isRequesting = false;
						if(failuredString != null){
							showFailedToast(failuredString);
						}
					}
				});
	}

	/***
	 * 读取协议内容
	 */
	private void readAgreementMess(){
		RequestParams params = new RequestParams();

		SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "agreement_mess"), params,
				new SPSuccessListener() {
					@Override
					public void onRespone(String successString, Object object) {
						if(object != null){
							// getString throws JSONException when agreement_content is absent,
							// which ends the chain in the catch below.
							JSONObject jsonObject = (JSONObject) object;
							String agreement_content = "";
							try {
								agreement_content = jsonObject.getString("agreement_content");

								if (serviceAgreementPopuwindow == null) {
									serviceAgreementPopuwindow = new ServiceAgreementPopuwindow(SplashActivity.this, agreement_content);
									serviceAgreementPopuwindow.setOnServiceAgreementListener(SplashActivity.this);
								}
								// The chain pauses here until the popup reports the user's choice
								// through onServiceClickStatus.
								serviceAgreementPopuwindow.showPowuWindow();
							} catch (JSONException e) {
								isRequesting = false;
								e.printStackTrace();
							}


						}
					}
				},
				new SPFailuredListener() {
					@Override
					public void onRespone(String failuredString, int failuredCode) {
						isRequesting = false;
						if(failuredString != null){
							showFailedToast(failuredString);
						}
					}
				});
	}
	/**
	 * 读取首页信息后进入主页
	 */
	String rePortAreaTitle="";
	/**
	 * Both stay empty until getindexinfo succeeds, then carry its values into intoActivity.
	 */
	String rePortAreaBgColor="";
	public void readGoodsModelPostion() {
		RequestParams params = new RequestParams();

		SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "getindexinfo"), params,
				new SPSuccessListener() {
					@Override
					public void onRespone(String successString, Object object) {
						// Both callbacks hide the loading indicator.
						hideLoadingSmallToast();
						if (object != null) {
							Gson gson = new Gson();
							HomeIndexModel homeIndexModel = gson.fromJson(object.toString(), HomeIndexModel.class);
							rePortAreaBgColor = homeIndexModel.getDeclaration_bgcolor();
							rePortAreaTitle = homeIndexModel.getDeclaration_name();

							intoActivity();
						}
					}
				},
				new SPFailuredListener() {
					@Override
					public void onRespone(String failuredString, int failuredCode) {
						hideLoadingSmallToast();
						// This failure shows no message, and clearing the flag lets the next
						// resume retry.
						isRequesting = false;
					}
				});
	}
	/**
	 * These setup hooks stay empty because the splash builds no views, data or listeners through
	 * them.
	 */
	@Override
	public void initSubViews() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {
	}

	private void intoActivity() {
		Intent intent = new Intent(this, SPMainActivity.class);
		intent.putExtra("rePortAreaBgColor", rePortAreaBgColor);
		intent.putExtra("rePortAreaTitle", rePortAreaTitle);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Finishing removes the splash, so Back from the main screen does not return to it.
		finish();
	}

	@Override
	public void onServiceClickStatus(int status) {
		// 0 不同意，1 同意
		if (status<=0) {
			// A status of 0 or less means the agreement was declined, and the whole process ends.
			System.exit(0);
		} else {
			// 保存
			SPSaveData.putValue(this, "isFirstLoadApp", 1);
			readGoodsModelPostion();
		}
	}

}
