/* Stand-in for the Kkwan (kuyou) SDK's one result callback. */
package com.kkwan.inter;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;

import java.util.HashMap;

public interface IAPICallback {
    void OnComplete(RetCode retCode, HashMap<ParamKeys, String> data);
}
