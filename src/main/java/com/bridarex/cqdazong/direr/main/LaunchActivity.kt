/*
 * Runs the launch screen. On the first start it shows the privacy dialog; after the user agrees,
 * and on every later start, it moves on to permissions and then to MainActivity. One private
 * SharedPreferences file, named by ISFIRSTLAUNCHES, holds two flags. ISFIRSTLAUNCHES is cleared on
 * agreement, and "isFirstAwardPermission" is cleared once the explanation dialog is confirmed. On
 * API 23 and up, AndPermission requests three permissions and routes the result to the methods
 * annotated with 88861; below that the screen waits three seconds. Delayed navigation goes through
 * launchHandler, which is emptied in onDestroy.
 */
package com.bridarex.cqdazong.direr.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.PrivacyPoliceDialog
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionNo
import com.yanzhenjie.permission.PermissionYes

/**
 * 启动页
 */
class LaunchActivity : Activity() {
    //判断是否是第一次启动
    private val ISFIRSTLAUNCHES = "isFirstLaunches"
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the posted navigation runs on the UI thread.
     */
    private val launchHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        //设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_layout)
        // Mode 0 is Context.MODE_PRIVATE. The same file name and key are read and written
        // throughout this class, so they must stay in step.
        val sharedPreferences = getSharedPreferences(ISFIRSTLAUNCHES, 0)
        sharedPreferences.edit()
        //判定是否第一次启动app
        if (sharedPreferences.getBoolean(ISFIRSTLAUNCHES, true)) {
            showPrivacyPolicy()
        } else {
            initAppRequestPermission()
        }
    }

    /**
     * 显示隐私政策对话框
     */
    private fun showPrivacyPolicy() {
        val dialogShowPolicy = PrivacyPoliceDialog.getInstance()
        dialogShowPolicy.setListener(object : PrivacyPoliceDialog.OnPolicyClickListener {
            override fun onAgree() {
                Log.d("点击了", "同意")
                // The flag is cleared before the permission step, so a denied or interrupted
                // request does not bring the privacy dialog back on the next start.
                val editor = getSharedPreferences(ISFIRSTLAUNCHES, 0).edit()
                editor.putBoolean(ISFIRSTLAUNCHES, false)
                editor.commit()
                dialogShowPolicy.dismiss()
                initAppRequestPermission()
            }

            override fun onDisAgree() {
                Log.d("点击了", "不同意")
                // Refusing closes the launch screen without storing anything, so the dialog
                // appears again on the next start.
                finish()

            }
        })
        dialogShowPolicy.show(fragmentManager, "lxj")
    }

    /**
     * 申请权限
     */
    private fun initAppRequestPermission() {
        //6.0以上系统需要运行时申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val shared = getSharedPreferences(ISFIRSTLAUNCHES, 0)
            val editor = shared.edit()
            //判定是否提示过权限
            if (shared.getBoolean("isFirstAwardPermission", true)) {
                // The explanation is shown only until its button is pressed once; after that,
                // starts go straight to the system request.
                AlertDialog.Builder(this).setTitle("开启大宗电商")
                        .setMessage("使用大宗电商，需要以下权限：\n \n访问存储空间\n读取设备信息\n读取位置信息")
                        .setPositiveButton("下一步", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog!!.cancel()
                                //记录已提示过权限
                                editor.putBoolean("isFirstAwardPermission", false)
                                editor.commit()
                                //开始授权权限
                                startPermission()
                            }

                        }).show()
            } else {
                //已提示过权限，直接申请
                startPermission()
            }
        } else {
            // Below API 23 permissions are granted at install time, so nothing is requested and
            // the splash only waits 3000 ms.
            launchHandler.postDelayed(object : Runnable {
                override fun run() {
                    ActivityUtils.goForward(this@LaunchActivity, MainActivity::class.java, true)
                }

            }, 3000)
        }
    }

    /**
     * 授权权限
     */
    private fun startPermission() {
        // 88861 must match the @PermissionYes and @PermissionNo values below, or neither result
        // method is called.
        AndPermission.with(this).requestCode(88861).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE).callback(this).send()
    }

    /**
     * 权限回调结果
     */
    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // AndPermission asks through its own PermissionActivity and calls the method of the callback
        // (this activity) annotated with the matching request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * 权限通过
     */
    @PermissionYes(88861)
    private fun getLocationPermissionYes(grantedPermissions: List<String>) {
        disposeFirstLaunchesIntent()
    }

    /**
     * 权限未通过
     */
    @PermissionNo(88861)
    private fun getLocationPermissionNo(deniedPermissions: List<String>) {
        // After the toast the activity stays on the splash screen; nothing navigates or finishes
        // here.
        Toast.makeText(this, "有权限未通过，无法使用app", Toast.LENGTH_SHORT).show()
    }

    /**
     * 处理第一次安装 启动页
     */
    private fun disposeFirstLaunchesIntent() {
        val shared = getSharedPreferences(ISFIRSTLAUNCHES, 0)
        val editor = shared.edit()
        //判定是否第一次启动app
        if (shared.getBoolean(ISFIRSTLAUNCHES, true)) {
            ActivityUtils.goForward(this, MainActivity::class.java, true)
            initGuide(shared, editor)
        } else {
            launchHandler.postDelayed(object : Runnable {
                override fun run() {
                    ActivityUtils.goForward(this@LaunchActivity, MainActivity::class.java, true)
                }

            }, 3000)
        }
    }

    /**
     * 引导页
     */
    private fun initGuide(shared: SharedPreferences, editor: SharedPreferences.Editor) {
        editor.putBoolean(ISFIRSTLAUNCHES, false)
        editor.commit()
    }

    override fun onDestroy() {
        // Drops the pending delayed navigation so MainActivity is not opened after the splash is
        // destroyed.
        launchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
