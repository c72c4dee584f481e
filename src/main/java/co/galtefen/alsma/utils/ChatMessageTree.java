/*
 * Keeps chat messages in a tree ordered by creation time, placing each message by its depth and
 * the id of its direct parent, and exposes a cached depth-first list of the tree for display. A
 * root has level -1 and usually no data. addChild walks down the levels until it finds the node
 * whose id matches the message's parent, and reports the insertion index within the flattened
 * list. Replies can be parked on the root as parentless and are moved under their parent when it
 * is added at the root. Mutating methods clear the cached lists of the nodes they touch.
 */
package co.galtefen.alsma.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.chat.ParentPair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class ChatMessageTree implements ISearchableByLevelTree<AlsmChatMessage> {

    /**
     * TreeSet uses this comparator for identity, so two children with the same creation time
     * are told apart by their message id.
     */
    private Comparator<ChatMessageTree> mMessageComparator = (ChatMessageTree o1, ChatMessageTree o2) -> {
        int byTime = Long.compare(o1.getData().getConvertedDateCreationInMillis(), o2.getData().getConvertedDateCreationInMillis());
        return byTime != 0 ? byTime
                : Long.compare(o1.getData().getId(), o2.getData().getId());
    };

    private AlsmChatMessage mData;
    /**
     * Sorted by the comparator above, so contains and remove here match by time and id, not by
     * equals.
     */
    private TreeSet<ChatMessageTree> mChildren = new TreeSet<>(mMessageComparator);
    /**
     * -1 marks the root; each attached child gets its parent's level plus one, so a level lines up
     * with the message depth it accepts.
     */
    private int mLevel = -1;
    private ChatMessageTree mParent;
    /**
     * Cached preorder list of this node's data and its descendants; null means flatten rebuilds it
     * on the next call.
     */
    private List<AlsmChatMessage> __flatten = null;

    private boolean mIsParentless = false; // random/incoherent parent to be refreshed when got proper parent (/level)


    public ChatMessageTree(AlsmChatMessage data) {
        mData = data;
    }

    /**
     * Returns the position where the message was inserted, counted in the flattened list of this
     * node's children (for the root, its flatten()), or -1 when no node in this subtree accepts it.
     */
    public int addChild(@NonNull AlsmChatMessage data) {
        return addChildUniversal(new ChatMessageTree(data));
    }

    /**
     * Adds the node straight to this node's children without setting its parent or level and
     * without clearing the cached list; checkParentless may later move it.
     */
    public void addParentless(ChatMessageTree child){
        child.setParentless(true);
        mChildren.add(child);
    }

    private boolean isParentless() {
        return mIsParentless;
    }

    private void setParentless(boolean parentless){
        mIsParentless = parentless;
    }

    @Override
    public void update(AlsmChatMessage data) {
        __flatten = null;
        mData = data;
    }

    @Override
    public void removeChild(AlsmChatMessage child) {
        __flatten = null;
        // Looks only at direct children and matches by message id; it breaks right after removing,
        // so the for-each does not go on over the changed set.
        for (ChatMessageTree item : mChildren) {
            if (item.getData().getId() == child.getId()){
                mChildren.remove(item);
                break;
            }
        }
    }

    @Override
    public void removeChild(ITree<AlsmChatMessage> child) {

    }

    /**
     * Parent and level are set before insertion, and setLevel also renumbers a subtree that
     * already has children. Removing an equal entry first makes a node with the same time and id
     * replace the old one.
     */
    private void addChildToList(ChatMessageTree node) {
        node.setParent(this);
        node.setLevel(mLevel + 1);

        if (mChildren.contains(node)){
            mChildren.remove(node);
        }

        mChildren.add(node);
    }

    private void setParent(ChatMessageTree parent) {
        mParent = parent;
    }

    private int getLevel() {
        return mLevel;
    }

    /**
     * Recursive, so a subtree that is attached or moved keeps consistent levels all the way down.
     */
    private void setLevel(int level) {
        mLevel = level;
        for (ChatMessageTree child : mChildren) {
            child.setLevel(level + 1);
        }
    }

    public void addChild(@NonNull ChatMessageTree node){
        if (node.getData() == null) {
            throw new IllegalArgumentException("Only Non-null messages. Null can be root only");
        }

        addChildUniversal(node);

        // Only the root holds parentless nodes, so the rejoin check runs only when adding at the
        // root.
        if (mLevel == -1) {
            checkParentless(node);
        }
    }

    private void checkParentless(ChatMessageTree withNode) {
        // check if some of the parentless can be joined to this node
        List<ChatMessageTree> addedNodes = new ArrayList<>();

        // Parentless children whose direct parent id string equals the new node's id are handed to
        // that node. They are collected and removed afterwards, not inside the stream that is
        // iterating mChildren.
        Stream.of(mChildren)
                .filter(ChatMessageTree::isParentless)
                .filter((parentless) -> parentless
                        .getData().getDirectParent().getId().equals(String.valueOf(withNode.getData().getId())))
                .forEach((node) -> {
                    withNode.addChildUniversal(node);
                    node.setParentless(false);
                    addedNodes.add(node);
                });

        Stream.of(addedNodes).forEach(mChildren::remove);
    }

    // Counts the flattened subtrees of the children before it; falls back to the last child's
    // position when the message is not among the children
    private int positionOfChild(AlsmChatMessage message) {
        // Example: children A with a subtree size of 3, then B; B's position is 3.
        int position = 0;
        int lastPosition = 0;
        for (ChatMessageTree child : mChildren) {
            if (child.getData().getId() == message.getId()) {
                return position;
            }
            lastPosition = position;
            position += child.treeSize();
        }

        return lastPosition;
    }

    @SuppressWarnings("all")
    private int addChildUniversal(ChatMessageTree node) {
        AlsmChatMessage childData = node.getData();
        if (childData == null) {
            throw new IllegalArgumentException("Only tree root should have data == null");
        }

        ParentPair parentPair = childData.getDirectParent();
        // A message with no parent is accepted only by the root, which adds it directly.
        if (parentPair == null && mLevel == -1) {

            __flatten = null;
            addChildToList(node);

            return positionOfChild(childData);
        }

        // The message belongs one level below this node: it is accepted only if its parent id
        // equals this node's id, otherwise -1 lets the caller try the next sibling.
        if (mLevel + 1 == childData.getDepth()) {
            if (childData.getDirectParent().getId().equals(String.valueOf(mData.getId()))) {
                __flatten = null;
                addChildToList(node);
                return positionOfChild(childData);
            }

            return -1;
        } else if (mLevel + 1 < childData.getDepth()) {
            // startIndexInFlatten sums the subtree sizes of the children already tried. Example:
            // children A (size 3) and B, with the message accepted at index 0 under B, give 3 + 1
            // + 0 = 4, its index in the flatten of a root without data.
            int startIndexInFlatten = 0;
            for (ChatMessageTree item : mChildren) {
                int nodeIndexOfChild = item.addChildUniversal(node);
                if (nodeIndexOfChild >= 0) {

                    __flatten = null;
                    // The returned value adds the flattened subtrees before that child, and the
                    // child itself, to the index reported by that child.
                    return startIndexInFlatten + 1 + nodeIndexOfChild;
                }

                startIndexInFlatten += item.treeSize();
            }

            return -1;
        }

        // A depth at or above this node's own children cannot be placed here.
        return -1;
    }

    @Override
    public void addAll(List<AlsmChatMessage> messages) {
        __flatten = null;
        Stream.of(messages)
                .map(ChatMessageTree::new)
                .forEach((node) -> {
                    node.setParent(this);
                    node.setLevel(mLevel + 1);
                    mChildren.add(node);
                });
    }

    @Nullable
    @Override
    public ChatMessageTree getParent() {
        return mParent;
    }

    @Nullable
    @Override
    public AlsmChatMessage getData() {
        return mData;
    }

    @Override
    public List<AlsmChatMessage> flatten() {
        // Preorder: this node's data first, then each child's list in time order. A root with null
        // data contributes only its descendants.
        if (__flatten == null) {
            __flatten = new ArrayList<>();

            if (mData != null) {
                __flatten.add(mData); // TODO: or ensure data not null for roots
            }
            for (ChatMessageTree child : mChildren) {
                __flatten.addAll(child.flatten());
            }
        }

        return __flatten;
    }

    @Override
    public Optional<AlsmChatMessage> findChildAtLevel(final int level, final String id) {
        return findChildTreeAtLevel(level, id).map(ITree::getData);
    }

    @Override
    public Optional<? extends ISearchableByLevelTree<AlsmChatMessage>> findChildTreeAtLevel(final int level, final String id) {
        // One level above the target, only direct children are searched, by id string. Otherwise
        // the search recurses, and the found node and every ancestor on the path clear their
        // caches, since update on the found node clears only its own cache.
        if (mLevel == level - 1) {
            return Stream.of(mChildren)
                    .filter((i) -> i.getData() != null)
                    .filter((i) -> String.valueOf(i.getData().getId()).equals(id))
                    .findFirst()
                    .executeIfPresent((i) -> {
                        __flatten = null;
                        i.__flatten = null;
                    });
        } else {
            Optional<? extends ISearchableByLevelTree<AlsmChatMessage>> optionalTree = Optional.empty();

            for (ChatMessageTree child : mChildren) {
                optionalTree = child.findChildTreeAtLevel(level, id);
                if (optionalTree.isPresent()) {
                    child.__flatten = null;
                    __flatten = null;
                    break;
                }
            }

            return optionalTree;
        }
    }

    @Override
    public int treeSize() {
        // Counts this node's own data when present, and builds the cache if it is empty.
        return flatten().size();
    }

    public TreeSet<ChatMessageTree> getChildren() {
        return mChildren;
    }


    /**
     * Equality and hash use the message data only, separately from the TreeSet comparator, which
     * orders by time and then id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatMessageTree that = (ChatMessageTree) o;

        return mData != null ? mData.equals(that.mData) : that.mData == null;

    }

    @Override
    public int hashCode() {
        return mData != null ? mData.hashCode() : 0;
    }
}
