/*
 * Lets Android data binding create binding objects for three layouts. layoutIds translates each
 * R.layout id into a local constant. getDataBinder uses that constant plus the root view's tag to
 * pick the binding class, and getLayoutId goes the other way, from a tag to a layout id.
 * collectDependencies names the two library mappers that the framework also consults for layouts
 * outside this set.
 */
package com.belvetec.openv2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.CardItemBindingImpl;
import app.databinding.HomeBindingImpl;
import app.databinding.LoginBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCUSTOMHOME = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMLOGIN = 2;

  private static final int LAYOUT_ITEMMOVIE = 3;

  /**
   * SparseIntArray.get returns 0 for absent keys, which is why the local constants start at 1: a 0
   * means the layout is not one of these three.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_custom_home, LAYOUT_ACTIVITYCUSTOMHOME);
    layoutIds.put(R.layout.activity_custom_login, LAYOUT_ACTIVITYCUSTOMLOGIN);
    layoutIds.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a layout id not in the map, localizedLayoutId is 0 and the method returns null, leaving
    // that id to the dependency mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMHOME: {
          // Only the exact tag ending in _0 is accepted; any other tag on a known layout throws
          // below.
          if("layout/activity_custom_home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMLOGIN: {
          if("layout/activity_custom_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIE: {
          if("layout/item_movie_0".equals(tag)) {
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-view form, a known layout has its first view's tag checked but still gets null,
    // because no branch here constructs a binding from a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException, so null is mapped to "". That value
    // falls to the default case and returns 0.
    switch (tag == null ? "" : tag) {
      case "layout/activity_custom_home_0": return R.layout.activity_custom_home;
      case "layout/activity_custom_login_0": return R.layout.activity_custom_login;
      case "layout/item_movie_0": return R.layout.item_movie;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The three layouts declare no variables: BR holds only _all (0).
    return localId == 0 ? "_all" : null;
  }
}
