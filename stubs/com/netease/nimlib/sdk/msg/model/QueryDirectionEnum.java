// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): history query direction.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum { QUERY_OLD, QUERY_NEW }
