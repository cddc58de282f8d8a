/*
 * Stages il2cpp patch files in the app's files directory before Unity runs. It compares the
 * packaged asset_time.bytes with the one in the ab directory under the data directory. When they
 * differ, the staged libraries, metadata and root file are deleted. When they match and
 * global-metadata.dat exists there, the files are copied into the files directory if the "ver"
 * fields of the two root.bytes differ, and the library names and paths are passed to native
 * DoWitchMulti. Copying root.bytes makes the versions match on the next launch, so copying happens
 * once per new version.
 */
package com.galrodex.dodlib;

import android.app.Activity;
import android.util.Log;

import com.google.lib.MixsLibBaseMgr;
import com.google.lib.MixsLibConfig;
import com.google.lib.MixsLibUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DodWitch extends MixsLibBaseMgr {
    private String mDataDir;
    public DodWitch(String dataDir) {
        this.mDataDir = dataDir;
    }

    @Override
    public boolean Create(Activity activity) {
        System.loadLibrary("main");
        System.loadLibrary("unity");
        System.loadLibrary("dod_witch");
        String arch = getArchName();
        Log.e("Unity", "cur archi abi is " + arch);
        // 获取ab包的路径
        final String abPath = this.mDataDir + "/StreamingAssets/ab/";
        final String globalMetaPath = abPath + "global-metadata.dat";
        final String appRootPath = abPath + "root.bytes";

        final String fileDir = activity.getApplicationContext().getFilesDir().getPath() + "/";
        final String sdGlobalMetaPath = fileDir + "patch-global-metadata.dat";
        final String rootPath = fileDir + "root.bytes";
        // 检查并更新so
        List<String> libNameList = new ArrayList<>();
        libNameList.add("libil2cpp.so");
        if (MixsLibConfig.HaveDots()) {
            libNameList.add("lib_burst_generated.so");
        }
        String[] libNameArr = libNameList.toArray(new String[libNameList.size()]);
        String[] libPathArr = new String[libNameArr.length];
        for (int i = 0;i < libNameArr.length; ++i) {
            libPathArr[i] = fileDir + libNameArr[i];
        }

        int delFlag = 1;// 是否删除某一些文件
        File globalMetaFile = new File(globalMetaPath);
        String packagedAssetTime = "", externalAssetTime = "";
        // A failed read leaves that time empty, so if both reads fail the times compare equal and
        // delFlag becomes 0.
        try {
            InputStream input = activity.getResources().getAssets().open("ab/asset_time.bytes");
            packagedAssetTime = MixsLibUtil.ReadText(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String assetTimePath = abPath + "asset_time.bytes";
            File file = new File(assetTimePath);
            externalAssetTime = MixsLibUtil.ReadText(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packagedAssetTime.equals(externalAssetTime)) {
            delFlag = 0;
        }

        if (delFlag > 0) {
            try {
                for (int i = 0; i < libNameArr.length; i++) {
                    // Source libraries carry the ABI name as a prefix, e.g. arm64-v8a_libil2cpp.so
                    // for that ABI.
                    File srcSoFile = new File(abPath + arch + "_" + libNameArr[i]);
                    srcSoFile.delete();
                }
                globalMetaFile.delete();
                new File(sdGlobalMetaPath).delete();
                new File(rootPath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without global metadata in the ab directory nothing is copied and DoWitchMulti is
            // not called.
            if (globalMetaFile.exists()) {
                String verFromRoot = readVerFromRoot(appRootPath);
                String verFromSd = readVerFromRoot(rootPath);
                if (!verFromRoot.equals(verFromSd)) {
                    // One try wraps every copy, so a failed copy skips all later ones; a library
                    // missing from the ab directory is skipped and its target is left as it was.
                    try {
                        for (int i = 0; i < libNameArr.length; i++) {
                            String libName = libNameArr[i];
                            File srcSoFile = new File(abPath + arch + "_" + libName);
                            if (srcSoFile.exists()) {
                                String libPath = libPathArr[i];
                                File dstSoFile = new File(libPath);
                                copy(srcSoFile, dstSoFile);
                            }
                        }
                        File srcRootFile = new File(appRootPath);
                        File dstRootFile = new File(rootPath);
                        copy(srcRootFile, dstRootFile);
                        File srcGlobalMetaFile = new File(globalMetaPath);
                        File dstGlobalMetaFile = new File(sdGlobalMetaPath);
                        copy(srcGlobalMetaFile, dstGlobalMetaFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 交给native层处理so库
                DoWitchMulti(libNameArr, libPathArr);
            }
        }

        return true;
    }

    /**
     * Returns the "ver" field of the JSON file at rootPath, or an empty string when the file is
     * missing or cannot be read or parsed.
     */
    private String readVerFromRoot(String rootPath) {
        String verFromRoot = "";
        try {
            File sdRootFile = new File(rootPath);
            if (!sdRootFile.exists())
                return "";
            String rootStrFromFile = MixsLibUtil.ReadText(new FileInputStream(sdRootFile));
            JSONObject jsonRoot = new JSONObject(rootStrFromFile);
            verFromRoot = jsonRoot.getString("ver");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verFromRoot;
    }

    private native void DoWitchMulti(String []libName, String []libPaths);

    public  String getArchName() {
        return GetArchAbi();
    }

    private native String GetArchAbi();

    /**
     * Overwrites dstFile with srcFile in 1024-byte chunks; try-with-resources closes both streams
     * even on failure, and an IOException reaches the caller.
     */
    private void copy(File srcFile, File dstFile) throws IOException {
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = new FileOutputStream(dstFile)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
