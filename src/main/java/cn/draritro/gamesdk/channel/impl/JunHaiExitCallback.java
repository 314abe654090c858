package cn.draritro.gamesdk.channel.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

class JunHaiExitCallback
  implements IDispatcherCb
{
  final CommonSdkImplJunHai outer;

  JunHaiExitCallback(CommonSdkImplJunHai outer) {
    this.outer = outer;
  }
  
  /**
   * Code 25 is the channel's own exit UI and 26 is no UI, so a confirm dialog is built here. Other
   * codes do nothing.
   */
  public void onFinished(int code, JSONObject result)
  {
    if (code != 25)
    {
      if (code == 26)
      {
        Logger.d(LogMode.LOGIN_REGISTER, "JunHai showExitDialog->EXIT_NO_UI");
        new AlertDialog.Builder(CommonSdkImplJunHai.getActivity(outer)).setPositiveButton("继续游戏", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            outer.callback.exitViewOnFinish(0, "游戏退出");
            dialog.dismiss();
          }
        }).setMessage("确定要退出游戏吗？").create().show();
      }
      return;
    }
    Logger.d(LogMode.LOGIN_REGISTER, "JunHai showExitDialog->EXIT_WITH_UI");
    // A missing content field defaults to 33, so the game exits only when content is present and
    // differs from 33.
    if (result.optInt("content", 33) != 33) {
      outer.callback.exitViewOnFinish(0, "游戏退出");
    }
  }
}
