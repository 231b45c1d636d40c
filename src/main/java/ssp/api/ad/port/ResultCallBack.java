/*
 * Lets callers learn an ad request's outcome through a status code.
 */
package ssp.api.ad.port;

/**
 * Tells the caller whether an ad was shown: adSucceed(200), or adFailure(404).
 */
public interface ResultCallBack {

    void adSucceed(int code);

    void adFailure(int code);
}
