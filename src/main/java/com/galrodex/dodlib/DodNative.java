/*
 * Starts the native Mono runtime when the game activity is created. It loads the native libraries,
 * picks the Mono build from app meta-data, and decides whether scripts come from the data
 * directory or from the package. It then hands the asset path and the list of assembly names to
 * native code. ReadNeedLoadMonoFromSdcard must run before SetupNative, because it sets
 * mReadMonoFromSdcard, which becomes the 0/1 flag passed in.
 */
package com.galrodex.dodlib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.lib.MixsLibBaseMgr;
import com.google.lib.MixsLibUtil;
import com.google.platform.PlatformConfig;
import com.google.utils.MixsLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class DodNative extends MixsLibBaseMgr {
    private native int SetupNative(String abDirPath, int useExternalStorage);
    private native int DestroyNative();
    private native void AddMonoDll(String name);
    /**
     * True only when the root.bytes under the data directory holds a version strictly newer than
     * the packaged one.
     */
    private boolean mReadMonoFromSdcard = false;
    private String mDataDir;
    public DodNative(String dataDir) {
        this.mDataDir = dataDir;
    }
    private void RegistMonoDll() {
        AddMonoDll("Assembly");
        AddMonoDll("GameBase");
        AddMonoDll("GameProto");
        AddMonoDll("GameLogic");
        AddMonoDll("GameNative");
        AddMonoDll("GameTerrain");
        AddMonoDll("BattleCore");
        AddMonoDll("BattleCoreBase");
        AddMonoDll("Dod");
        AddMonoDll("XGameLib");
        // 定义的是需要往MonoRuntime里面塞的dll的名字列表
    }
    /**
     * Reads the "ver" field of the packaged ab/root.bytes asset and of
     * <filePath>/StreamingAssets/ab/root.bytes; a failed read or parse is only logged and leaves
     * that version as an empty string.
     */
    private void ReadNeedLoadMonoFromSdcard(Context context, String filePath) {
        String verFromRoot = "";
        String verFromSd = "";
        //读取包内的verFromRoot
        try {
            InputStream input = context.getResources().getAssets().open("ab/root.bytes"); //获取外层root字符串
            String rootStr = MixsLibUtil.ReadText(input);
            JSONObject jsonRoot = new JSONObject(rootStr);
            verFromRoot = jsonRoot.getString("ver");
        } catch (Exception e) {
            Log.e("googleException", "Read app inner root failed:" + e.toString());
        }
        //读取SD卡的verFroSd
        try {
            String rootPath = filePath + "/StreamingAssets/ab/root.bytes";
            File file = new File(rootPath);
            String rootStr = MixsLibUtil.ReadText(new FileInputStream(file)); //获取外层root字符串
            JSONObject jsonRoot = new JSONObject(rootStr);
            verFromSd = jsonRoot.getString("ver");
        } catch (Exception e) {
            Log.e("googleException", "Read asset root failed:" + e.toString());
        }

        // The result is inverted: packaged 1.5 against external 1.7 gives false, so the external
        // copy is used; packaged 2.0 against 1.9 gives true, so it is not. An empty packaged
        // version splits into one part, gives false and so selects the external copy.
        if(!verFromSd.isEmpty()) {
            mReadMonoFromSdcard = !CompareAbVersion(verFromRoot, verFromSd);
            MixsLog.e(MixsLog.TAG, "CompareAbVersion " + verFromRoot + " sd " + verFromSd +
                    ", result: " + mReadMonoFromSdcard);
        } else {
            mReadMonoFromSdcard = false;
        }
    }
    //@param bigVer 包内的
    //@param smallVer SD卡上的
    private boolean CompareAbVersion(String bigVer, String smallVer) {
        String[] bigVerArray = bigVer.split("\\.");
        if (bigVerArray.length != 2) {
            return false;
        }

        String[] smallVerArray = smallVer.split("\\.");
        if (smallVerArray.length != 2) {
            return false;
        }

        try {
            if (Integer.parseInt(bigVerArray[0]) == Integer.parseInt(smallVerArray[0])) {
                if (Integer.parseInt(bigVerArray[1]) < Integer.parseInt(smallVerArray[1])) {
                    return false;
                }
            } else if (Integer.parseInt(bigVerArray[0]) < Integer.parseInt(smallVerArray[0])) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
    @Override
    public boolean Create(Activity activity) {

        // Libraries load before any native method here is called; a missing DodUseMonoBdwgc key
        // keeps the plain Mono build.
        System.loadLibrary("xzlib");
        System.loadLibrary("galrodex");

         //激活mono的使用
        Bundle bundle = PlatformConfig.GetMetaData();
        boolean bUseBdwgc = false;
        if (bundle.containsKey("DodUseMonoBdwgc")) // 定义了用Bdwgc还是用普通的Mono
            bUseBdwgc = bundle.getBoolean("DodUseMonoBdwgc");

        if (!bUseBdwgc)
            System.loadLibrary("mono");
        else
            System.loadLibrary("monobdwgc-2.0");

        String abDirPath = this.mDataDir + "/StreamingAssets/ab/";
        String filePath = this.mDataDir;

        ReadNeedLoadMonoFromSdcard(activity, filePath);

        // Assembly names are added only after SetupNative has received the asset directory and the
        // source flag.
        SetupNative(abDirPath, mReadMonoFromSdcard ? 1 : 0);
        RegistMonoDll();

        return true;
    }

    @Override
    public void Destroy() {
        DestroyNative();
    }
}
