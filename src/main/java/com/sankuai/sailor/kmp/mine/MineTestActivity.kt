/*
 * Hosts MineFragment alone in an activity: a FrameLayout built in code, with a generated id,
 * becomes the content view, and the fragment is added into it by that id.
 */
package com.sankuai.sailor.kmp.mine

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * 我的页面独立测试Activity
 */
class MineTestActivity : AppCompatActivity() {
    
    private val contentView: FrameLayout by lazy {
        FrameLayout(this).apply {
            // The generated id lets the fragment transaction find this container without a layout
            // file.
            id = View.generateViewId()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container is set as content before the transaction, so the view with that id is in
        // the hierarchy when the fragment attaches.
        setContentView(contentView)
        // 创建MineFragment
        val mineFragment = MineFragment()

        // 添加Fragment到容器
        supportFragmentManager.beginTransaction()
            .add(contentView.id, mineFragment)
            .commitAllowingStateLoss()
    }
}
