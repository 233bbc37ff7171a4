/*
 * Shows a service-agreement popup whose body text comes from one marked-up string, with cancel and
 * agree buttons. The constructor stores the activity weakly and keeps the agreement string, then
 * runs init. init inflates the layout, parses the string into ServiceAgreementModel segments,
 * joins their text and lays a TextClick span over each linked segment. A tapped span opens
 * SPCommonWebActivity with that segment's address. A tapped button reports status 0 or 1 to the
 * OnServiceAgreementListener and then dismisses the popup.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.entity.ServiceAgreementModel;
import com.valvitor.mall.popuwin.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ServiceAgreementPopuwindow extends AbsHMatchPopuWindow implements View.OnClickListener {

    /**
     * Held weakly so the popup does not keep the activity alive. init, TextClick.onClick and
     * updateDrawState all dereference it without a null check, so they rely on the activity still
     * being reachable.
     */
    WeakReference<Activity> activityWeakReference;

    /**
     * Status passed to the listener when cancel is tapped; SERVICE_AGREEMENT_STATUS_1 is passed
     * for agree.
     */
    public static final int SERVICE_AGREEMENT_STATUS_0 = 0;
    public static final int SERVICE_AGREEMENT_STATUS_1 = 1;


    /**
     * Optional; when it is null, a button tap only dismisses the popup.
     */
    private OnServiceAgreementListener onServiceAgreementListener;

    public void setOnServiceAgreementListener(OnServiceAgreementListener onServiceAgreementListener) {
        this.onServiceAgreementListener = onServiceAgreementListener;
    }

    private String serviceContextString;


    /**
     * init runs here, while the caller still holds the activity, so the weak reference resolves
     * during inflation. serviceAgreement must be non-null because init splits it.
     */
    public ServiceAgreementPopuwindow(Activity activity, String serviceAgreement) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.serviceContextString = serviceAgreement;
        init();
    }


    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityWeakReference;
    }

    @Override
    public void init() {

        View rootView = activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_service_agreement, null);

        TextView tvServiceContent = rootView.findViewById(R.id.tv_popuwindow_service_agreement_content);


        Button serviceCacle = rootView.findViewById(R.id.bt_popuwindow_service_agreement_cancle);

        Button serviceagree = rootView.findViewById(R.id.bt_popuwindow_service_agreement_agree);

        serviceCacle.setOnClickListener(this);

        serviceagree.setOnClickListener(this);


        // Segments are separated by "##". A segment containing "URL=" is a link whose visible text
        // is the part before the marker and whose address is the part after it. An empty string
        // yields one plain, empty segment.
        String[] serviceAreement = serviceContextString.split("##");

        List<ServiceAgreementModel> serviceAgreementModelList = new ArrayList<>();

        String allText = "";
        for (int i = 0; i < serviceAreement.length; i++) {
            ServiceAgreementModel serviceAgreementModel = new ServiceAgreementModel();

            if (serviceAreement[i].contains("URL=")) {
                serviceAgreementModel.setImportText(true);
            } else {
                serviceAgreementModel.setImportText(false);
            }

            if (!serviceAgreementModel.isImportText()) {
                serviceAgreementModel.setTextValue(serviceAreement[i]);
                serviceAgreementModel.setContentLength(serviceAreement[i].length());
            } else {
                serviceAgreementModel.setTextValue(serviceAreement[i].split("URL=")[0]);
                serviceAgreementModel.setContentLength(serviceAreement[i].split("URL=")[0].length());
                // Only the piece between the first and any second "URL=" becomes the address;
                // anything after a second marker is dropped.
                serviceAgreementModel.setWebUrl(serviceAreement[i].split("URL=")[1]);
            }
            allText = allText + serviceAgreementModel.getTextValue();
            serviceAgreementModelList.add(serviceAgreementModel);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(allText);
        // lengthTotal is the running end offset in allText. Example: "A##BcURL=u##D" gives the
        // segments "A", "Bc" (linked to u) and "D", so allText is "ABcD". At i=1 lengthTotal is 3
        // and the sum of earlier lengths, value2, is 1, so the span covers [1,3), exactly "Bc".
        int lengthTotal = 0;
        for (int i = 0; i < serviceAgreementModelList.size(); i++) {
            lengthTotal = lengthTotal + serviceAgreementModelList.get(i).getContentLength();
            if (serviceAgreementModelList.get(i).isImportText()) {
                // For the first segment the start offset is 0, which is also what the else
                // branch's summing loop would produce.
                if (i == 0) {
                    stringBuilder.setSpan(new TextClick(serviceAgreementModelList.get(i).getWebUrl()), 0, lengthTotal, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    int value2 = 0;
                    for (int j = 0; j < i; j++) {
                        value2 = value2 + serviceAgreementModelList.get(j).getContentLength();
                    }
                    stringBuilder.setSpan(new TextClick(serviceAgreementModelList.get(i).getWebUrl()), value2, lengthTotal, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }


        tvServiceContent.setText(stringBuilder);
        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // spans are drawn but never react.
        tvServiceContent.setMovementMethod(LinkMovementMethod.getInstance());


        // Hands the finished root view to the base class; onClick later dismisses through
        // getPopupWindow.
        initAbsPopuWindow(rootView);

    }


    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_popuwindow_service_agreement_cancle:
                if (onServiceAgreementListener != null) {
                    onServiceAgreementListener.onServiceClickStatus(SERVICE_AGREEMENT_STATUS_0);
                }
                break;

            case R.id.bt_popuwindow_service_agreement_agree:
                if (onServiceAgreementListener != null) {
                    onServiceAgreementListener.onServiceClickStatus(SERVICE_AGREEMENT_STATUS_1);
                }
                break;
        }
        // Runs for every click, after the listener call, so the popup closes whether or not a
        // listener is set.
        getPopupWindow().dismiss();
    }


    /**
     * Span for one linked segment; it keeps only the address parsed from after "URL=".
     */
    public class TextClick extends ClickableSpan {

        private String wetUrl;


        public TextClick(String wetUrl) {
            this.wetUrl = wetUrl;
        }

        @Override
        public void onClick(@NonNull View widget) {

            // The address reaches the web screen under the extra key "web_url".
            Intent intent = new Intent(activityWeakReference.get(), SPCommonWebActivity.class);
            intent.putExtra("web_url", wetUrl);
            activityWeakReference.get().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Links are drawn without an underline and in R.color.app_theme_color, so colour alone
            // marks them.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(activityWeakReference.get(), R.color.app_theme_color));
        }
    }


    /**
     * Receives SERVICE_AGREEMENT_STATUS_0 for cancel or SERVICE_AGREEMENT_STATUS_1 for agree.
     */
    public interface OnServiceAgreementListener {
        void onServiceClickStatus(int status);
    }
}
