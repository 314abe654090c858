package com.MelveVio.cjjd.wxapi;

import cn.draritro.gamesdk.channel.impl.k3.wxapi.KKKWXEntryActivity;

//接收微信回调
public class WXEntryActivity extends KKKWXEntryActivity {}
