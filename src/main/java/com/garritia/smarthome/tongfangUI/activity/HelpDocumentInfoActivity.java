/*
 * Shows one help topic: onCreate reads a title, body text, image count and topic number from the
 * launching Intent, then initView fills the nav bar and text views and appends that many
 * ImageViews to a LinearLayout. The images come from imageInfoArray, which maps the topic number
 * to a fixed list of drawables, so the count and the number must agree for every image to resolve.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

public class HelpDocumentInfoActivity extends BaseActivity {
    private String title = "";
    private String info = "";
    private int size ;
    private int id ;
    /**
     * Maps id to its drawables: topics 3 through 7 have one to three images each, and any other id
     * returns null. For example, id 7 yields the three help_eight images in order.
     */
    private int[] imageInfoArray(){
        int[] image = null ;
        switch (id){
            case 3:
                image = new int[]{R.drawable.help_four} ;
                break;
            case 4:
                image = new int[]{R.drawable.help_five_one,R.drawable.help_five_two} ;
                break;
            case 5:
                image = new int[]{R.drawable.help_six_one,R.drawable.help_six_two} ;
                break;
            case 6:
                image =new int[]{R.drawable.help_seven_one,R.drawable.help_seven_two} ;
                break;
            case 7:
                image = new int[]{R.drawable.help_eight_one,R.drawable.help_eight_two,R.drawable.help_eight_three} ;
                break;
            default:
                break;
        }
        return  image ;
    }
    /**
     * 初始化UI
     */
    private void initView() {
        // 自定义nav
        NavBarLayout nav = (NavBarLayout) findViewById(R.id.loginNavBar);
        nav.setTittle("帮助详情");
        nav.setLeftButtonClick(new HelpDocumentInfoBackListener(this));
        nav.setLeftButtonImage(R.drawable.nav_back);

        //获取id
        TextView infoTitle = (TextView) findViewById(R.id.help_into_title);
        infoTitle.setText(title);
        TextView textInfo =(TextView) findViewById(R.id.help_text_info) ;
        textInfo.setText(info);

        //设置图片
        LinearLayout layout =(LinearLayout) findViewById(R.id.image_liner_layout) ;
        // Adds size images in array order. When SIZE is missing or 0, the loop body never runs, so
        // imageInfoArray is not consulted. Each pass rebuilds the array through imageInfoArray and
        // takes element i.
        for(int i= 0 ;i<size;i++){
            ImageView imageView = new ImageView(this) ;
            imageView.setImageResource(imageInfoArray()[i]);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT) ;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(imageView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_document_info);
        Intent intent = this.getIntent() ;
        this.title = intent.getStringExtra("TITLE") ;
        this.info = intent.getStringExtra("INFO") ;
        // SIZE and ID default to 0 when absent, which leaves the image area empty.
        this.size = intent.getIntExtra("SIZE",0) ;
        this.id = intent.getIntExtra("ID",0) ;
        Logger.log("帮助详情",info+"@@@@"+size+"!@!!!"+id);
        // Runs after the extras are read, since initView copies title, info, size and id into the
        // views.
        initView() ;

    }
}
