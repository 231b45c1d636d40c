/*
 * Routes payments through the egame SDKs, with EgamePay and the GameManager singleton both set up
 * in onActivityCreate, whose init callbacks only log. pay posts the billing request to the UI
 * thread and then polls every 100 ms until one of the listener callbacks sets payReturn, returning
 * the ordinal of payResult. As in the other pay class, payResult is written before the volatile
 * payReturn flag. exitCheck does not ask the user: it finishes the activity and kills the process
 * at once.
 */
package net.dranonex.pay;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.egamemanager.GameManager;
import cn.play.egamemanager.SDKInitCallback;

import java.util.HashMap;
import java.util.Map;

import net.dranonex.game.GameActivity;
import net.dranonex.game.GamePay;

public class GamePayIGame extends GamePay {

    public String TAG = "GamePayIGame";

    public PayResult payResult = PayResult.eResultNull;
    public ExitResult exitResult = ExitResult.eExitNull;

    public String payPoint;
    public volatile boolean payReturn = false;

    /**
     * Fetched once when the object is built and shared by init and every pay call.
     */
    public GameManager gameManager = GameManager.getInstance();

    @Override
    public void onActivityCreate() {

        Log.d(TAG, "init");
        EgamePay.init(GameActivity.self);
        gameManager.init(GameActivity.self, new SDKInitCallback() {
            public void InitSucceed() {
                Log.d(TAG, "init success");
            }
            public void InitFailed(int errorCode) {
                Log.d(TAG, "init failed");
            }
        });


    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public int exitCheck() {
        GameActivity.self.finish();
        // Killing the own process ends the app here, so the exit result below normally never
        // reaches a caller.
        android.os.Process.killProcess(android.os.Process.myPid());

        exitResult = ExitResult.eExitOK;
        return exitResult.ordinal();
    }

    @Override
    public void moreApp() {
    }

    @Override
    public int needMoreApp() {
        return 0;
    }

    @Override
    public int pay(String point) {
        this.payPoint = point;
        this.payReturn = false;

        // runOnUiThread runs the request at once when already on the UI thread and queues it
        // otherwise; the caller then waits in the loop below either way.
        GameActivity.self.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG + "Id: ", getKeyValue(payPoint + ".igameId"));
                HashMap<String, String> payParams = new HashMap<String, String>();
                // The SDK receives the "<point>.igameId" value under the key "toolsAlias".
                payParams.put("toolsAlias", getKeyValue(payPoint + ".igameId"));
                // Over the pay limit, the SDK is never called; the payment fails at once, and
                // payReturn is still set so the wait below ends.
                if (gameManager.IsPayOverLimit()) {
                    Log.d(TAG, "IsPayOverLimit");
                    payResult = PayResult.eResultFailed;
                    payReturn = true;
                } else {
                    gameManager.EGamePay(payParams, new EgamePayListener() {
                        public void paySuccess(Map<String, String> params) {//成功回调

                            payResult = PayResult.eResultOK;
                            payReturn = true;
                        }

                        public void payFailed(Map<String, String> params, int errorCode) { //失败回调
                            //errorCode 失败计费编码
                            Log.d(TAG, "errorCode:" + errorCode);
                            payResult = PayResult.eResultFailed;
                            payReturn = true;
                        }

                        // Cancel is reported as eResultFailed, so the caller cannot tell a cancel
                        // from a failed payment.
                        public void payCancel(Map<String, String> params) { //取消回调
                            payResult = PayResult.eResultFailed;
                            payReturn = true;
                        }
                    });
                }
            }
        });

        // Same wait as in the other pay class: no timeout, and an interrupt returns the
        // eResultNull ordinal.
        while (!this.payReturn) {
            try {
                Thread.sleep(100);
                Log.d("net.dranonex.pay.GamePay", "pay sleep 100");
            } catch (InterruptedException e) {
                Log.d("net.dranonex.pay.GamePay", "pay sleep exception");
                return PayResult.eResultNull.ordinal();
            }
        }

        return payResult.ordinal();
    }
}
