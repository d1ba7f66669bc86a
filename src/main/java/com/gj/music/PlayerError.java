/*
 * Abstract error that stores a category enum, a description and format arguments, all fixed at
 * construction. Subclasses supply getDomain, and getCode returns -1 unless overridden.
 */
package com.gj.music;

/**
 * Basic error implementation
 */
public abstract class PlayerError implements ErrorInfo {
    private Enum _errorCategory;

    protected String _description;

    protected Object[] _errorArguments;

    public PlayerError(Enum errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        // The varargs array is stored as passed, so a caller that passes an explicit array shares
        // it.
        _errorArguments = errorArguments;
    }

    public abstract String getDomain();

    public int getCode() {
        return -1;
    }

    public String getDescription() {
        return _description;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }
}
