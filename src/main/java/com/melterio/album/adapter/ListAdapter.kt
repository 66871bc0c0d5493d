/*
 * Binds each ListData item into one row layout that holds two alternative card containers, chosen
 * by mType: "0" gives a two-column cover card, any other value a detail card with intro, remark
 * and chooseImage. Both cards show name, image count, formatted create time, red point, restore
 * and collect marks, and a badge with the item's 1-based order in selList. Changes to mType or
 * selList show only on rows bound afterwards. blink finds a row's current container and flashes
 * its background twice.
 */
package com.melterio.album.adapter

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.melterio.album.R
import com.melterio.album.dto.ListData
import com.melterio.album.network.utils.MyDateUtils
import com.melterio.album.utils.DensityUtils
import com.melterio.album.view.widgets.CircleLinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ListAdapter : BaseQuickAdapter<ListData, BaseViewHolder>(R.layout.layout_list_layout) {
    //是否显示最近删除标记
    var isRecovery=true
    /**
     * Any value other than "0" selects the cll_1 branch, both in convert and in blink.
     */
    var mType="0"
    /**
     * Ids as strings in selection order; the badge shows index plus one, so with ["7","3"] the
     * item with id 3 shows 2.
     */
    var selList: MutableList<String> = mutableListOf()
    override fun convert(holder: BaseViewHolder, item: ListData) {

        // Both containers are set on every bind because a reused holder may last have shown the
        // other mode.
        holder.setGone(R.id.cll_0,"0"==mType)
        holder.setGone(R.id.cll_1,"1"==mType)

        if ("0" == mType){
            holder.setGone(R.id.tv_red_drop_0,item.red_point>0)
            holder.setText(R.id.tv_time,MyDateUtils.getCurrent(item.createtime.toString()))
            holder.setText(R.id.tv_name,item.albumcategory.name)
            // An empty images string would still split into one element, so it counts as 0.
            holder.setText(R.id.tv_album,"${if (TextUtils.isEmpty(item.images)) 0 else item.images.split(",").size}")


            holder.setGone(R.id.recory_mark,isRecovery && "restore"== item.status)
            holder.getView<ImageView>(R.id.iv_collect)
                .visibility=if (item.isCollect==1) View.VISIBLE else View.GONE
            val img: ImageView = holder.getView(R.id.iv_image)
            // Two columns share the screen minus the 28f offset: on a 1080px screen where that
            // offset is 84px, width is 498 and height 795 after toInt truncates 795.4.
            val width =(DensityUtils.getScreenWidth(mContext) - DensityUtils.dipToPixels(28f))/2
            val layoutParams = img.layoutParams
            layoutParams.width=width
            layoutParams.height=(1.5972222222222223 * width).toInt()
            img.layoutParams=layoutParams
            // Without a cover, the first comma-separated entry of images is loaded, with no
            // placeholder.
            if (TextUtils.isEmpty(item.coverImage)){
                item.images.let {
                    if (!TextUtils.isEmpty(it)){
                        val split = it.split(",")
                        if (split.isNotEmpty()){
                            Glide.with(mContext).load(split[0]).into(img)
                        }
                    }
                }
            }else  Glide.with(mContext).load(item.coverImage).placeholder(R.mipmap.icon_default_img).into(img)
        }else{
            holder.setGone(R.id.tv_red_drop_1,item.red_point>0)
            holder.setText(R.id.tv_name1,item.albumcategory.name)
            holder.setText(R.id.tv_album1,"${if (TextUtils.isEmpty(item.images)) 0 else item.images.split(",").size}")
            holder.setText(R.id.tv_time1,MyDateUtils.getCurrent(item.createtime.toString()))
            holder.setGone(R.id.recory_mark1,isRecovery && "restore"== item.status)
            holder.getView<ImageView>(R.id.iv_collect1)
                .visibility=if (item.isCollect==1) View.VISIBLE else View.GONE
            holder.setText(R.id.tv_name1,item.albumcategory.name)
            holder.setText(R.id.tv_desc,"简介："+item.intro)
            holder.setText(R.id.tv_remark,"备注："+item.remark)
            val img: ImageView = holder.getView(R.id.iv_choose)
            Glide.with(mContext).load(item.chooseImage).placeholder(R.mipmap.icon_default_img).into(img)
        }

        // Both calls scan selList linearly; the number is written only for selected items.
        holder.setGone(R.id.count_mark,selList.contains(item.id.toString()))
        if (selList.contains(item.id.toString()))
            holder.setText(R.id.count,"${selList.indexOf(item.id.toString())+1}")
    }
    /**
     * Ids equal positions, so an item's id changes when items before it are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * Matches by ListData equality and returns -1 when absent.
     */
    fun getItemPosition(item: ListData):Int{
        return data.indexOf(item)
    }
     fun setType(type: String) {
        this.mType=type
    }
    /**
     * Returns the first item whose id string equals the argument, or null.
     */
    fun getItemById(id:String):ListData?{
        for (item in data){
            if (id==item.id.toString())
                return item
        }
        return null
    }
    /**
     * A null container makes every posted step a no-op. Backgrounds alternate at 300, 1000, 1700
     * and 2400 ms, ending on shape_corner_10. Handler() needs the calling thread's Looper, such as
     * the main thread's.
     */
    fun blink(position:Int){
        if (position<0) return
        var cll:CircleLinearLayout?
        if ("0"==mType)
            cll= getViewByPosition(position, R.id.cll_0) as CircleLinearLayout?
        else
            cll= getViewByPosition(position, R.id.cll_1)as CircleLinearLayout?
        val handler = Handler()
        handler.postDelayed({
            cll?.background = mContext.resources.getDrawable(R.drawable.bg_blink_10)
        },300)
        handler.postDelayed({
            cll?.background = mContext.resources.getDrawable(R.drawable.shape_corner_10)
        },1000)

        handler.postDelayed({
            cll?.background = mContext.resources.getDrawable(R.drawable.bg_blink_10)
        },1700)
        handler.postDelayed({
            cll?.background = mContext.resources.getDrawable(R.drawable.shape_corner_10)
        },2400)
    }
}
