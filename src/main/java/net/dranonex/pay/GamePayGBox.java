/*
 * Routes the game's payment and exit requests through the billing SDK's GameInterface.
 * onActivityCreate starts the SDK with a login callback that only logs. pay stores the point,
 * calls payReal, then polls every 100 ms until the billing callback sets payReturn, and returns
 * the ordinal of payResult. These two fields are the only state shared between the SDK callback
 * and the waiting caller. exitCheck opens the SDK exit dialog and returns at once, before the user
 * has chosen.
 */
package net.dranonex.pay;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import net.dranonex.game.GameActivity;
import net.dranonex.game.GamePay;

public class GamePayGBox extends GamePay {

    public String TAG = "GamePayGBox";

    public PayResult payResult = PayResult.eResultNull;
    public ExitResult exitResult = ExitResult.eExitNull;

    public String payPoint;
    /**
     * Volatile so the polling loop in pay sees the callback's write; payResult is written before
     * this flag, so the volatile write also makes that result visible.
     */
    public volatile boolean payReturn = false;

    @Override
    public void onActivityCreate() {
        //获取Loginno
        String loginNo= "0123456789012345";
        GameInterface.initializeApp(GameActivity.self, loginNo, new GameInterface.ILoginCallback() {
            @Override
            public void onResult(int resultCode, final String userId, Object arg) {
                // Result codes 1 and 2 both count as a successful login; every result is only
                // logged and changes no state.
                if (resultCode == 2 || resultCode == 1) {
                    Log.d(TAG, "登陆成功!");
                } else {
                    Log.d(TAG, "登陆失败!");
                }
            }
        });
        Log.d(TAG, "init");
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public int exitCheck() {
        GameInterface.exit(GameActivity.self, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                GameActivity.self.finish();
            }

            @Override
            public void onCancelExit() {
            }
        });

        // The exit dialog is asynchronous, so the caller always gets eExitCancel; if the user
        // confirms, onConfirmExit finishes the activity by itself.
        exitResult = GamePay.ExitResult.eExitCancel;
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
        // Cleared before billing starts so a true left over from an earlier payment cannot end the
        // wait below at once.
        this.payReturn = false;

        payReal();
        // Blocks the calling thread with no timeout; the loop ends only when the callback sets
        // payReturn, or on interrupt, which returns the eResultNull ordinal.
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

    public void payReal() {
        Log.d("net.dranonex.pay.GamePay", "GBox begin to pay");
        GameInterface.IPayCallback callBack = new GameInterface.IPayCallback() {

            @Override
            public void onResult(int resultCode, String billingIndex, Object arg) {
                Log.d(TAG, "resultCode:" + resultCode + " billingIndex:" + billingIndex);
                switch (resultCode) {
                    case 1:
                        // Code 1 is success unless the string form of arg is "10", which is
                        // treated as failure; code 2 and every other code also fail.
                        if ("10".equals(arg.toString())) {
                            payResult = PayResult.eResultFailed;
                        } else {
                            payResult = PayResult.eResultOK;
                        }
                        break;
                    case 2:
                        payResult = PayResult.eResultFailed;
                        break;
                    default:
                        payResult = PayResult.eResultFailed;
                        break;
                }
                // Set last, after payResult, so the waiting pay loop never reads a result that is
                // not yet written.
                payReturn = true;
            }
        };

        if (GameActivity.self == null) {
            Log.d("net.dranonex.pay.GamePay", "GameActivity.self=null ");
        }
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing or other
        // "<point>.repeat" value means false.
        if (Boolean.valueOf(getKeyValue(payPoint + ".repeat"))) {
            Log.d("net.dranonex.pay.GamePay", "repeat==true ");
        }
        // The billing index is the last three characters of the "<point>.hepayId" value, e.g.
        // "1234567001" gives "001"; a value shorter than three characters throws here.
        Log.d("net.dranonex.pay.GamePay", "payPoint==" + getKeyValue(payPoint + ".hepayId").substring(getKeyValue(payPoint + ".hepayId").length() - 3));
        if (callBack == null) {
            Log.d("net.dranonex.pay.GamePay", "callBack==null");
        }

        // Passes the same repeat flag and three-character index that were logged above; the result
        // arrives only through callBack.
        GameInterface.doBilling(GameActivity.self, true, Boolean.valueOf(getKeyValue(payPoint + ".repeat")), getKeyValue(payPoint + ".hepayId").substring(getKeyValue(payPoint + ".hepayId").length() - 3), null, callBack);
        Log.d("net.dranonex.pay.GamePay", "pay over by payResult= " + getKeyValue(payPoint + ".hepayId"));
    }

}
