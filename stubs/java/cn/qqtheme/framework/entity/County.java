// Stand-in for AndroidPicker's County bean (cn.qqtheme.framework), not the real library.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
