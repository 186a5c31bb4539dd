package app.list.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseItemAdapter;

/**
 * RecyclerView项目点击事件管理器
 * 
 * 专门处理RecyclerView结构的点击事件管理，提供统一的点击和长按事件处理机制。
 * 与传统的点击监听器不同，该管理器专门为RecyclerView设计，能够准确获取点击位置和项目信息。
 * 
 * 核心优势：
 * 1. 位置感知 - 能够准确获取被点击项目的位置信息
 * 2. 数据关联 - 自动获取点击项目对应的数据项ID
 * 3. 统一管理 - 统一管理所有项目的点击事件，避免重复设置
 * 
 * 使用流程：
 * 1. 创建管理器实例并关联RecyclerView和适配器
 * 2. 设置点击或长按事件监听器
 * 3. 适配器在onCreateViewHolder中自动为itemView设置点击事件
 * 4. 监听器会在点击时接收到准确的项目位置和数据
 */
public class ItemClickManager {
    /** 关联的RecyclerView实例，用于获取项目位置信息 */
    private RecyclerView recyclerView;
    /** 关联的适配器实例，用于获取数据项信息 */
    private BaseItemAdapter adapter;
    /** 项目点击事件监听器，接收点击回调 */
    private OnItemClickListener clickListener;
    /** 项目长按事件监听器，接收长按回调 */
    private OnItemLongClickListener longClickListener;

    /**
     * 构造函数
     * @param recyclerView 要管理点击事件的RecyclerView实例
     * @param adapter 对应的适配器实例
     */
    public ItemClickManager(RecyclerView recyclerView, BaseItemAdapter adapter){
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        adapter.setClickHelper(this);
    }

    /**
     * 处理项目点击事件
     * @param itemView 被点击的项目视图
     */
    public void onItemClick(View itemView){
        if(recyclerView != null && adapter != null && clickListener != null){
            int position = recyclerView.getChildLayoutPosition(itemView);
            long itemId = adapter.getItemId(position);
            clickListener.onItemClick(recyclerView, itemView, position, itemId);
        }
    }

    /**
     * 处理项目长按事件
     * @param itemView 被长按的项目视图
     * @return true如果事件被处理，false否则
     */
    public boolean onItemLongClick(View itemView){
        if(recyclerView != null && adapter != null && longClickListener != null){
            int position = recyclerView.getChildLayoutPosition(itemView);
            long itemId = adapter.getItemId(position);
            return longClickListener.onItemLongClick(recyclerView, itemView, position, itemId);
        }
        return false;
    }

    /**
     * 设置点击事件监听器
     * @param clickListener 点击事件监听器
     */
    public void setClickListener(OnItemClickListener clickListener) {
        if(clickListener != null){
            this.clickListener = clickListener;
        }
    }

    /**
     * 设置长按事件监听器
     * @param longClickListener 长按事件监听器
     */
    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        if(longClickListener != null){
            this.longClickListener = longClickListener;
        }
    }

    /**
     * 项目点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * 项目点击事件回调
         * @param parent 父RecyclerView
         * @param view 被点击的项目视图
         * @param position 项目位置
         * @param id 项目ID
         */
        public void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    /**
     * 项目长按事件接口
     */
    public interface OnItemLongClickListener {
        /**
         * 项目长按事件回调
         * @param parent 父RecyclerView
         * @param view 被长按的项目视图
         * @param position 项目位置
         * @param id 项目ID
         * @return true如果事件被处理，false否则
         */
        public boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }
}
