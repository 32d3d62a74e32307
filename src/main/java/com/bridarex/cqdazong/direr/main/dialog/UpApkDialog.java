/*
 * Offers an app update and, when the user accepts, downloads and installs the new APK. The caller
 * hands over a UpApkEntity through setUpakInfo. onResume then fills in the version texts, the
 * description and the download URL, and hides the cancel button for forced updates. Tapping
 * download closes the dialog and starts Down, which streams the file through Retrofit into the
 * app's external downloads directory while a ProgressDialog tracks the size in KB. After writing,
 * install checks that the APK's package name and signatures match the installed app, then hands
 * the file to the system installer through an ACTION_VIEW intent.
 */
package com.bridarex.cqdazong.direr.main.dialog;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.api.GetApi;
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty;
import com.bridarex.cqdazong.direr.base.download.DownloadProgressHandler;
import com.bridarex.cqdazong.direr.base.download.ProgressHelper;
import com.bridarex.cqdazong.direr.main.entity.UpApkEntity;
import com.bridarex.cqdazong.direr.utils.ApkUtil;
import com.bridarex.cqdazong.direr.utils.DataConvertUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * app升级
 */
public class UpApkDialog extends DialogFragment {

	private TextView upapk_old_apk,upapk_new_apk,upapk_down,upapk_cancle,upapk_up_text;

	private UpApkEntity upInfo = null;

	private Context context;
	/**
	 * Down only creates PATH as a directory; the APK itself is written under getExternalFilesDir.
	 */
	private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/DaZong/apk/";
	private final String PATH1 = Environment.DIRECTORY_DOWNLOADS + "xxx.apk";
	/**
	 * Url stays empty until onResume copies it from upInfo, so setUpakInfo has to happen before
	 * the fragment resumes for Down to have a target.
	 */
	private  String Url = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dlg_upapk_layout, null);
		initViews(view);
		// context is assigned after initViews, which works because the click listeners read it
		// only when tapped.
		context = getActivity();
		return view;
	}

	private void initViews(View view) {
		upapk_old_apk = (TextView) view.findViewById(R.id.upapk_old_apk);
		upapk_new_apk = (TextView) view.findViewById(R.id.upapk_new_apk);

		upapk_down = (TextView) view.findViewById(R.id.upapk_down);
		upapk_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The update dialog closes before the download starts; from then on, progress is
				// shown by the separate ProgressDialog built in Down.
				dismiss();
				Toasty.info(context,"温馨提示：如何安装失败，请到sd卡DaZong根目录进行手动安装！",Toast.LENGTH_LONG).show();
				Down();
			}

		});

		upapk_cancle = (TextView) view.findViewById(R.id.upapk_cancle);
		upapk_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		upapk_up_text = (TextView) view.findViewById(R.id.upapk_up_text);
	}

	//渐进式下载
	private void Down() {
		final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(),R.style.qoedialog);
		// Progress values are in KB, so the text reads like "1000 KB/2000 KB".
		mProgressDialog.setProgressNumberFormat("%1d KB/%2d KB");
		mProgressDialog.setTitle("下载");
		mProgressDialog.setMessage("正在下载，请稍后...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the progress dialog closes only when the handler reports done or a
		// failure path dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		Retrofit retrofit = new Retrofit.Builder()
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create()).baseUrl("http://download.example:9000/")
				.client(ProgressHelper.addProgress(null).build()).
						build();
		GetApi api = retrofit.create(GetApi.class);
		ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
			@Override
			protected void onProgress(long bytesRead, long contentLength, boolean done) {

				Log.e("是否在主线程中运行",String.valueOf(Looper.getMainLooper()==Looper.myLooper()));
				Log.e("onProgress", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
				Log.e("done","--->"+String.valueOf(done));

				//设置进度.
				mProgressDialog.setMax((int) (contentLength / 1024));
				mProgressDialog.setProgress((int) (bytesRead / 1024));
				if (done) {
					mProgressDialog.dismiss();
				}
			}
		});
		api.downloadFileUrlSync(Url).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// A non-2xx status or a missing body is routed to onFailure with an IOException
				// such as "HTTP 404", so every failure shows the same toast.
				if (!response.isSuccessful() || response.body() == null) {
					onFailure(call, new IOException("HTTP " + response.code()));
					return;
				}
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = response.body().byteStream();//字节输入流
					//下载后的文件
					File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "DaZong.apk");
					File file1 = new File(PATH);
					if (!file1.exists()) {
						file1.mkdirs();            //创建文件目录
					}
					//写入文件
					fos = new FileOutputStream(file);//file 保存的位置
					BufferedInputStream bis = new BufferedInputStream(is);//输入流
					// Copies in 1 KB chunks until read returns -1, flushing after each chunk.
					byte[] buffer = new byte[1024];
					int len;
					while ((len = bis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						fos.flush();
					}
					//关闭输入输出流
					fos.close();
					bis.close();
					is.close();
					//打开文件并安装
					install(context);
				} catch (IOException e) {
					e.printStackTrace();
					if(mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					Toasty.info(context,"下载失败，请稍后重试",Toast.LENGTH_SHORT).show();
				} finally {
					// Runs on both the success and IOException paths; on success the streams were
					// already closed above, and closeQuietly only logs any IOException from
					// closing them.
					closeQuietly(fos);
					closeQuietly(is);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				Toasty.info(context,"下载失败，请稍后重试",Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void install(Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);//设置Intent的Action属性
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + "com.bridarex.cqdazong.direr" + "/files/" + Environment.DIRECTORY_DOWNLOADS + "/DaZong.apk");
		File downloaded = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "DaZong.apk");
		// A failed check deletes the downloaded file and returns before any install intent is
		// sent.
		if (!hasAppSignature(context, downloaded)) {
			downloaded.delete();
			Toasty.info(context,"安装包校验失败，请稍后重试",Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (Build.VERSION.SDK_INT >= 24) {
				Uri apkUri = FileProvider.getUriForFile(context, "com.bridarex.cqdazong.direr.fileprovider", new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "DaZong.apk"));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");//设置Uri
			} else {
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");//设置Uri
			}
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when the archive parses, names this app's package and has a signature set equal,
	 * in any order, to the installed app's set. One matching certificate on each side passes,
	 * while an extra or a different certificate fails. Any exception yields false.
	 */
	private boolean hasAppSignature(Context context, File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (upInfo != null) {
			upapk_old_apk.setText("当前版本：" + ApkUtil.getVersionName(context));
			upapk_new_apk.setText("最新版本：" + upInfo.getVersionName());
			//取更新内容 若包含/> 则取html中的文本
			if(!(DataConvertUtils.INSTANCE.StringIsNullConvert(upInfo.getDescription(),"").indexOf("/>")==-1)){
				upapk_up_text.setText(DataConvertUtils.INSTANCE.StringIsNullConvert(Html.fromHtml(upInfo.getDescription()),""));
			}else{
				upapk_up_text.setText(DataConvertUtils.INSTANCE.StringIsNullConvert(upInfo.getDescription(),""));
			}

			//配置下载地址
			Url = upInfo.getUrl();
			//是否强制更新
			if(DataConvertUtils.INSTANCE.IntIsNullConvert(upInfo.getForce(),0)==1){
			upapk_cancle.setVisibility(View.GONE);}else{
				upapk_cancle.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setUpakInfo(UpApkEntity upakInfo) {
		// A null argument is ignored, so any info set earlier is kept.
		if (upakInfo != null) {
			this.upInfo = upakInfo;
		}
	}
}
