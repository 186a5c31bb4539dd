package app.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.baselib.base.util.CollectionUtils;

import app.list.click.ItemClickManager;
import app.list.holder.BaseItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 基础RecyclerView适配器
 *
 * 封装RecyclerView.Adapter的通用功能，提供数据管理、视图创建、点击事件等基础实现。
 * 子类只需实现createItemViewHolder方法即可创建具体的视图持有者。
 *
 * 主要功能：
 * 1. 数据管理 - 提供增删改查数据列表的方法
 * 2. 视图创建 - 提供ViewHolder的创建框架
 * 3. 点击事件 - 集成点击事件管理器处理列表项点击
 * 4. 空数据处理 - 安全处理空数据列表和越界访问
 * 5. 通知优化 - 提供细粒度的数据变更通知
 *
 * 设计优势：
 * - 减少重复代码，子类无需实现RecyclerView的基础方法
 * - 统一的空数据处理策略，避免越界访问
 * - 集成点击事件管理，简化点击处理逻辑
 * - 支持多种数据更新方式，满足不同场景需求
 *
 * @param <T> 数据项类型
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<BaseItemViewHolder<T>> {
    /** 数据列表，初始为空列表避免空指针 */
    public List<T> items = new ArrayList<>(0);

    /** 点击事件管理器，处理项目的点击和长按事件 */
    private ItemClickManager clickHelper;

    /**
     * 创建指定类型的ViewHolder
     *
     * 子类必须实现此方法，根据不同的视图类型创建相应的ViewHolder。
     * 可以通过viewType参数区分不同的视图类型。
     *
     * @param parent 父容器
     * @param viewType 视图类型
     * @return 对应视图类型的ViewHolder
     */
    public abstract BaseItemViewHolder<T> createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 添加单个项目到指定位置
     *
     * 在RecyclerView中动态插入一个新项目。
     * 使用notifyItemInserted进行细粒度的通知，支持动画效果。
     *
     * @param item 要添加的项目
     * @param position 插入位置索引
     */
    public void addItem(int position, T item) {
        // 将项目插入到指定位置
        items.add(position, item);
        // 通知观察者该位置插入了新项目
        notifyItemInserted(position);
    }

    /**
     * 插入数据并全局刷新
     *
     * 在指定位置插入项目后进行全局刷新。
     * 适用于批量操作或复杂数据变更场景。
     *
     * @param position 插入位置索引
     * @param item 要插入的项目
     */
    public void insertItemAndRefresh(int position, T item) {
        // 将项目插入到指定位置
        items.add(position, item);
        // 全局刷新列表
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据列表
     *
     * @return 数据列表
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 绑定数据到ViewHolder
     *
     * 将指定位置的数据绑定到对应的ViewHolder。
     * 包含安全检查，避免越界访问。
     *
     * @param holder 视图持有者
     * @param position 项目位置
     */
    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder<T> holder, int position) {
        // 安全检查：确保列表不为空且position有效
        if (!CollectionUtils.isListEmpty(items) && items.size() > position) {
            holder.bind(items.get(position), position);
        }
    }

    /**
     * 创建ViewHolder
     *
     * 根据视图类型创建对应的ViewHolder，如果设置了点击事件管理器，
     * 则自动为ViewHolder的itemView设置点击和长按监听器。
     *
     * @param parent 父容器
     * @param type 视图类型
     * @return 创建的ViewHolder
     */
    @Override
    @NonNull
    public BaseItemViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // 调用子类实现的抽象方法创建ViewHolder
        BaseItemViewHolder<T> viewHolder = createItemViewHolder(parent, type);
        
        // 如果设置了点击事件管理器，为itemView设置监听器
        if (Objects.nonNull(clickHelper)) {
            // 设置点击事件监听器
            viewHolder.itemView.setOnClickListener(clickListener);
            // 设置长按事件监听器
            viewHolder.itemView.setOnLongClickListener(longClickListener);
        }
        
        return viewHolder;
    }

    /**
     * 获取项目总数
     *
     * 安全地返回数据列表的大小，处理空列表情况。
     * 适用场景：RecyclerView需要知道项目总数以进行布局计算。
     *
     * @return 项目总数，空列表返回0
     */
    @Override
    public int getItemCount() {
        // 安全检查：空列表返回0，否则返回实际大小
        if (CollectionUtils.isListEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    /**
     * 移除指定位置的项目
     *
     * 从数据列表中移除指定位置的项目，并通知RecyclerView更新显示。
     * 使用notifyItemRemoved提供平滑的删除动画。
     *
     * @param position 要移除的项目位置
     */
    public void removeItem(int position) {
        // 从列表中移除指定位置的项目
        items.remove(position);
        // 通知观察者该位置的项目已被移除
        notifyItemRemoved(position);
    }

    /**
     * 设置新的数据列表
     *
     * 完全替换现有的数据列表，适用于数据重载或初始化场景。
     * 清空现有数据后添加新数据，并进行全局刷新。
     *
     * @param newItems 新的数据列表
     */
    public void setItems(List<T> newItems) {
        // 清空现有数据
        items.clear();
        // 添加新数据
        items.addAll(newItems);
        // 全局刷新列表
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件管理器
     *
     * 配置项目点击和长按事件的处理管理器。
     * 设置后，所有新创建的ViewHolder都会自动绑定点击事件。
     *
     * @param clickHelper 点击事件管理器实例
     */
    public void setClickHelper(ItemClickManager clickHelper) {
        this.clickHelper = clickHelper;
    }

    /**
     * 点击事件监听器
     *
     * 处理项目的点击事件，将点击事件委托给点击事件管理器处理。
     * 这是一个内部实现，负责桥接View的点击事件和业务逻辑的点击事件。
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View itemView) {
            // 检查点击事件管理器是否存在
            if (Objects.nonNull(clickHelper)) {
                // 将点击事件委托给管理器处理
                clickHelper.onItemClick(itemView);
            }
        }
    };

    /**
     * 长按事件监听器
     *
     * 处理项目的长按事件，将长按事件委托给点击事件管理器处理。
     * 这是一个内部实现，负责桥接View的长按事件和业务逻辑的长按事件。
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View itemView) {
            // 检查点击事件管理器是否存在
            if (Objects.nonNull(clickHelper)) {
                // 将长按事件委托给管理器处理，并返回处理结果
                return clickHelper.onItemLongClick(itemView);
            }
            // 没有处理器时返回false，不消费事件
            return false;
        }
    };
}
