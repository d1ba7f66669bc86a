/*
 * ChainedNode is a terminal modifier node that decides once, in its constructor, whether any owner
 * node up its chain of ChainedParent links reports itself nested. It stores that answer and
 * returns it from isNested. Filter matching is handed to matchesKey with the default key.
 */
package com.gj.music;

public class ChainedNode extends ModifierNode implements FilterableNode {
    public final boolean nestedInChain;

    public ChainedNode(NodeConfig minimumInteractiveComponentSize) {
        super(true);
        updateConfig(minimumInteractiveComponentSize);
        // The flag is computed once here, after updateConfig, and is not recomputed if the parent
        // chain changes later.
        nestedInChain = hasAncestorOfType();
    }

    // Walks up the chained parents and reports whether any of their owner nodes is nested.
    public final boolean hasAncestorOfType() {
        ParentLink node;
        NodeParent nodekind = getParent();
        if (nodekind instanceof ChainedParent) {
            node = (ChainedParent) nodekind;
        } else {
            node = null;
        }
        if (node == null) {
            return false;
        }
        ModifierNode parent = node.getOwnerNode();
        if (parent == null) {
            return false;
        }
        // Only ancestors are checked, never this node itself. The walk returns false at the first
        // parent that is not a ChainedParent or whose owner node is null.
        do {
            if (parent.isNested()) {
                return true;
            }
            NodeParent nodeKind = parent.getParent();
            if (nodeKind instanceof ChainedParent) {
                node = (ChainedParent) nodeKind;
            } else {
                node = null;
            }
            if (node == null) {
                return false;
            }
            parent = node.getOwnerNode();
        } while (parent != null);
        return false;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public boolean matchesFilter() {
        return matchesKey(NodeKey.DEFAULT);
    }

    @Override
    public boolean isNested() {
        return this.nestedInChain;
    }

}
