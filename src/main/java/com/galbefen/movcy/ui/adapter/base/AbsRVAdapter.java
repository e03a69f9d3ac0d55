/*
 * Generic RecyclerView adapter base over a list the caller supplies. Subclasses give the layout id
 * for each view type, build the holder from the inflated view, and fill it in bindItem. The item
 * count and the bound item come from the same list, so any change to that list needs the matching
 * notify call. Partial updates that carry payloads go to bindPayload, which does nothing unless
 * overridden.
 */
package com.galbefen.movcy.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRVAdapter<T,Holder extends AbsHolder> extends RecyclerView.Adapter<Holder>{

    protected List<T> items=new ArrayList<>();
    protected Context context;
    protected String tag;
    Holder lastHolder;
    public AbsRVAdapter(Context context,List<T> items){
        // The list is held, not copied, so the caller and the adapter share it; the empty default
        // list is replaced here.
        this.items=items;
        this.context=context;
        // Splitting the name on dots, e.g. com.galbefen.movcy.ui.adapter.base.AbsRVAdapter, leaves
        // AbsRVAdapter as the last piece, and every subclass gets that same value because this
        // reads AbsRVAdapter.class, not getClass().
        String[] strs=AbsRVAdapter.class.getName().split("\\.");
        this.tag=strs[strs.length-1];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Context getContext(){
        return context;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindItem(holder,position,items.get(position));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // A non-empty payload list means a partial change; a null or empty list falls back to a
        // full bind.
        if(payloads!=null&&!payloads.isEmpty()){
            bindPayload(holder,position,items.get(position),payloads);
        }else {
            bindItem(holder,position,items.get(position));
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params without adding it to the parent; lastHolder keeps the most recently created
        // holder.
        lastHolder=createHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType),parent,false),viewType);
        return lastHolder;
    }

    /**
     * 创建并初始化Holder
     * @param rootView     item布局
     * @param viewType     item类型
     * @return              返回实例化的Holder
     */
    protected abstract Holder createHolder(View rootView, int viewType);


    /**
     * 绑定数据时调用
     * @param holder         holder
     * @param position       位置
     * @param o              T类型对象
     */
    protected abstract void bindItem(Holder holder, int position, T o);


    /**
     *
     * @param holder            holder
     * @param position          位置
     * @param o                 T类型对象
     * @param payloads          非空用于更新
     */
    protected void bindPayload(Holder holder, int position, T o, List<Object> payloads){

    }


    /*
     * 返回布局号
     */
    protected abstract int getLayoutId(int viewType);

}
