/*
 * Looks up a method declared on the target's class once, when constructed, and on each invoke
 * calls it through the ReflectTarget. Runtime exceptions pass through unchanged; checked ones,
 * such as a missing method, are wrapped in ReflectException.
 */
package com.evmeRia.reflect;

import java.lang.reflect.Method;

public class MethodInvoker {
    final ReflectTarget target;

    /**
     * 带指定参数的方法反射调用者构造方法。
     * @param parent 目标类
     * @param inMethodName 目标方法名
     * @param inParams 方法参数，各个class按序添加
     */
    public MethodInvoker(ReflectTarget parent, String inMethodName, Class... inParams) {
        this.target = parent;
        try {
            m_Method = parent.clazz.getDeclaredMethod(inMethodName, inParams);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ReflectException(ex);
        }
    }

    public Object invoke(Object... args) {
		return target.invoke(m_Method, args);
    }

    private final Method m_Method;
}
