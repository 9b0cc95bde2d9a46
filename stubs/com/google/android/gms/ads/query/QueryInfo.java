// Stand-in for Google Mobile Ads: query info, whose query is the AdMob bidder token. generate answers
// on the main thread.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        String token = context.getPackageName() + ":" + format + ":" + UUID.randomUUID();
        QueryInfo queryInfo = new QueryInfo(Base64.encodeToString(token.getBytes(), Base64.NO_WRAP));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(queryInfo));
    }

    public String getQuery() {
        return query;
    }
}
