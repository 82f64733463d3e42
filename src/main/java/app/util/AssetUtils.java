/*
 * Copies files bundled in the APK assets to the file system and lists asset folders.
 * copyAssetToFile copies one asset to a path through copyStream and throws IOException to its
 * caller. copyAssetsToExternalDir starts copyAssetsRecursively at the external files directory.
 * That method walks folders depth first, creates the matching folders and copies each leaf file
 * that is not already present. It and listAssets print and swallow IOException.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.base.utils.LogUtils;

public class AssetUtils {

    /**
     * Chunk size for copyStream; copyAssetsRecursively uses its own 1024-byte buffer.
     */
    public static final int BUFFER_SIZE = 2048;


    public AssetUtils() {
    }

    /**
     * The target is opened with append=false, so an existing file is overwritten. Both streams are
     * closed in finally even when the copy throws, output first.
     */
    public static void copyAssetToFile(Context context, String assetName, String destFileName) throws IOException{
        FileOutputStream outputStream = null;
        InputStream assetStream = null;
        try{
            AssetManager assetManager = context.getAssets();
            File destFile = new File(destFileName);
            // destFileName must contain a parent directory, since getParentFile() is dereferenced.
            if(!destFile.getParentFile().exists()){
                destFile.getParentFile().mkdirs();
            }
            if(!destFile.exists()){
                destFile.createNewFile();
            }
            assetStream = assetManager.open(assetName);
            outputStream = new FileOutputStream(destFile, false);
            copyStream(assetStream, outputStream);
        }finally {
            if(outputStream!=null){
                outputStream.close();
            }
            if(assetStream!=null){
                assetStream.close();
            }
        }
    }

    /**
     * Writes only the count returned by each read, so a final partial chunk is not padded. Neither
     * stream is flushed or closed here; the caller owns them.
     */
    public static void copyStream(InputStream from, OutputStream to) throws IOException{
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        while ((length = from.read(buffer)) != -1){
            to.write(buffer, 0, length);
        }
    }

    public static File getAssetFile(Context context, String assetFileName){

        // The context is not used; the File is built from the asset URL string alone.
        String fileUri = "file:///android_asset/" + assetFileName;

        return new File(fileUri);

    }

    /**
     * Returns the child names given by AssetManager.list for dirName and logs each one.
     */
    public static String[] listAssets(Context context, String dirName){
        String[] files = null;
        AssetManager assetManager = context.getAssets();
        try{
            files = assetManager.list(dirName);

        }catch (IOException e){
            e.printStackTrace();
        }
        for(String file:files){
            LogUtils.log("--------", "assets files -- " + file);
        }
        return files;
    }

    public static void copyAssetsToExternalDir(Context context, String assetDir){
        // The top asset folder's own name becomes a subfolder of getExternalFilesDir(null); for
        // example, "fonts" ends up in <ext>/fonts.
        copyAssetsRecursively(context, assetDir, context.getExternalFilesDir(null).getAbsolutePath());
    }

    public static void copyAssetsRecursively(Context context, String assetDir, String destDir){
        AssetManager assetManager = context.getAssets();
        try {
            String[] contents = assetManager.list(assetDir);
            // A zero-length listing is treated as a single file to open and copy.
            if(contents.length==0){
                InputStream inputStream = assetManager.open(assetDir);
                // Only the last part of the asset path is kept. For example, "fonts/a.ttf" under
                // "/ext/fonts" becomes "/ext/fonts/a.ttf", and a top-level "a.ttf" stays "a.ttf".
                File outFile = new File(destDir+File.separator+assetDir.substring(assetDir.lastIndexOf('/') + 1));
                // Existing files are left as they are, so running the copy again does not refresh
                // changed assets.
                if(!outFile.exists()){
                    outFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while ((len=inputStream.read(buff))!=-1){
                        outputStream.write(buff, 0, len);
                    }
                    outputStream.flush();
                    inputStream.close();
                    outputStream.close();
                }
                return;
            }
            // destDir already holds the parent folders, so only the folder's own name is added.
            String newDir = destDir+File.separator+assetDir.substring(assetDir.lastIndexOf('/') + 1);
            File destDirFile = new File(newDir);
            if(!destDirFile.exists()){
                destDirFile.mkdirs();
            }
            // Each child path is assetDir plus separator plus the name, with newDir as its
            // destination, so the recursion mirrors the asset tree one level at a time.
            for(String item:contents){
                AssetUtils.copyAssetsRecursively(context, assetDir+File.separator+item, newDir);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
