/*
 * Sets up the app's shared libraries once when the process starts. It initializes Fresco,
 * registers the "actions" settings, initializes xUtils3 with debug off and sets up the file
 * downloader. It also gives NineGridView a Glide-based image loader and configures OkGo as the
 * HTTP client.
 */
package bupt.ustudy.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import bupt.ustudy.R;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;

import org.aisen.android.common.context.GlobalContext;
import org.aisen.android.common.setting.SettingUtility;
import org.xutils.x;

public class BaseAppcication extends GlobalContext {


    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);

        SettingUtility.addSettings(this, "actions");

        // xUtils3
        x.Ext.init(this);
        x.Ext.setDebug(false);

        FileDownloader.setup(this);

        NineGridView.setImageLoader(new GlideImageLoader());

        OkGo.init(this);
        // Every request gets 60-second connect, read and write timeouts, with no response caching,
        // no retries and a persistent cookie store; any exception here is printed and startup
        // continues.
        try{
            OkGo.getInstance()
                    //打开调试模式
                    .debug("OkGo")
                    //超时时间设置，60秒
                    .setConnectTimeout(60 *1000)
                    //全局的读取超时时间，60秒
                    .setReadTimeOut(60 * 1000)
                    //全局的写入超时时间，60秒
                    .setWriteTimeOut(60 * 1000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    //全局的缓存过期时间，永不过期
                    .setCacheTime(-1)
                    .setRetryCount(0)
                    .setCookieStore(new PersistentCookieStore());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads each grid image with Glide, showing a small default icon while loading and an error
     * icon if loading fails.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader{
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url){
            Glide.with(context).load(url).placeholder(R.drawable.icon_default_small)
                    .error(R.drawable.icon_error).into(imageView);

        }

        @Override
        public Bitmap getCacheImage(String url){return null;}
    }

}
