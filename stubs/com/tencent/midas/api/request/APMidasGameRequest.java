// Stand-in for the pay SDK's game-currency purchase.
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
}
