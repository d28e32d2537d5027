/*
 * Common Serializable base for entity classes, with a fixed serialVersionUID.
 */
package com.sysavel.frame.base;

import java.io.Serializable;

/**
 * 描述:实体基类:通用Entity
 */
public abstract class BaseEnitity implements Serializable {
    
    private static final long serialVersionUID = -2763494279664761833L;
}
