package app.list.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基础RecyclerView视图持有者
 *
 * 封装RecyclerView.ViewHolder的通用功能，提供数据绑定、视图查找等基础实现。
 * 子类只需实现具体的初始化和数据绑定逻辑即可创建自定义的视图持有者。
 *
 * 主要功能：
 * 1. 数据绑定 - 将数据模型绑定到视图组件
 * 2. 视图初始化 - 统一的视图初始化流程
 * 3. 工具方法 - 提供findViewById、getContext等便捷方法
 * 4. 布局创建 - 支持通过布局ID自动创建itemView
 *
 * 设计原则：
 * - 遵循ViewHolder模式，提高RecyclerView性能
 * - 封装通用功能，减少子类重复代码
 * - 提供简洁的API接口，提高开发效率
 *
 * @param <T> 数据类型，表示要绑定的数据模型类型
 */
public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * 构造函数
     *
     * @param itemView 列表项视图，对应RecyclerView的一个子项
     */
    public BaseItemViewHolder(View itemView) {
        super(itemView);
        // 初始化视图组件
        init();
    }

    /**
     * 通过布局ID创建ViewHolder
     *
     * 便捷构造函数，自动从布局ID创建itemView。
     * 使用LayoutInflater从资源文件inflate视图，并创建ViewHolder实例。
     *
     * @param parent 父容器，通常是RecyclerView
     * @param layoutResId 布局资源ID，如R.layout.item_main
     */
    public BaseItemViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        // 使用LayoutInflater从资源ID创建视图
        this(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * 初始化视图组件
     *
     * 子类必须实现此方法，完成视图组件的查找和初始化。
     * 通常使用findViewById获取视图引用，存储到成员变量中。
     *
     * 典型实现示例：
     * titleView = findViewById(R.id.tv_title);
     * iconView = findViewById(R.id.iv_icon);
     */
    public abstract void init();

    /**
     * 绑定数据到视图
     *
     * 子类必须实现此方法，将数据模型绑定到对应的视图组件。
     * 在此方法中设置文本、图片、点击事件等。
     *
     * @param item 要绑定的数据
     * @param position 项目在列表中的位置
     */
    public abstract void bind(T item, int position);

    /**
     * 根据ID查找视图
     *
     * 在itemView中查找指定ID的子视图，类型安全。
     * 使用泛型返回具体的视图类型，无需手动强制转换。
     *
     * @param id 视图资源ID
     * @param <K> 视图类型，必须是View的子类
     * @return 找到的视图实例，类型为K
     */
    public <K extends View> K findViewById(@IdRes int id) {
        // 在itemView中查找指定ID的视图
        return itemView.findViewById(id);
    }

    /**
     * 获取上下文对象
     *
     * 返回itemView关联的Context，用于访问资源、启动Activity等操作。
     *
     * @return Context实例
     */
    public Context getContext() {
        return itemView.getContext();
    }
}
