package com.valvitor.mall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.entity.EnvelopeModel;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.GsonUtil;

import java.util.ArrayList;

/**
 * Started on each resume of the main screen: asks the server for the current red envelopes and
 * tells the main screen by the local broadcasts "start_red_envelopes" (the envelope list under
 * "EnvelopeBean") and "start_horseRaceLamp", then stops.
 */
public class RedEnvelopesService extends Service {

    /** The actions and the extra SPMainActivity listens to. */
    static final String START_REDENVELOPES_ACTION = "start_red_envelopes";
    static final String START_HORSERACELAMP_ACTION = "start_horseRaceLamp";
    static final String REDENLOPES_BEAN = "EnvelopeBean";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Envelope", "envelope_list"), new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object obj) {
                        ArrayList<EnvelopeModelChild> envelopes = new ArrayList<>();
                        EnvelopeModel model = obj == null ? null : GsonUtil.parseJsonWithGson(obj.toString(), EnvelopeModel.class);
                        if (model != null && model.getList() != null) {
                            envelopes.addAll(model.getList());
                        }
                        Intent envelopeIntent = new Intent(START_REDENVELOPES_ACTION);
                        envelopeIntent.putExtra(REDENLOPES_BEAN, envelopes);
                        LocalBroadcastManager.getInstance(RedEnvelopesService.this).sendBroadcast(envelopeIntent);
                        finish(startId);
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errCode) {
                        finish(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    /** The marquee of who got an envelope follows either way; then the service ends. */
    private void finish(int startId) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(START_HORSERACELAMP_ACTION));
        stopSelf(startId);
    }
}
