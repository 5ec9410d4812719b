// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: facts about the app.
package com.brarevio.internal.util.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brarevio.internal.core.SPXContext;

/**
 * Reads facts about the app from the context; the version name is empty when it is missing or
 * unreadable.
 */
public class AppInfo {
    private final Context _context;

    public AppInfo(SPXContext ctx) {
        _context = ctx.getContext();
    }

    public String getAppName() {
        return String.valueOf(_context.getApplicationInfo().loadLabel(_context.getPackageManager()));
    }

    public String getPkgName() {
        return _context.getPackageName();
    }

    public String getAppVersionName() {
        try {
            PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getUid() {
        return String.valueOf(_context.getApplicationInfo().uid);
    }
}
