/*
 * Turns an XML layout template into a TagNode tree. parse builds a pull parser over the stream and
 * hands it to parseNodes, which walks start, text and end events, creates a model for each element
 * through createViewModel and keeps a stack of open parents. JsonValueModel (Let), CountDownModel
 * (Stat) and EventActionModel instances are attached to their parent as attributes, countdowns or
 * named events instead of children; every other element becomes a child node. When an element
 * closes, collected Let text becomes its data key, and For, HttpEvent and EventListener nodes are
 * post-processed. A failure returns null and leaves a message in errorMessage.
 */
package com.meituan.android.dynamiclayout.controller.parser;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.TreeMerger;
import com.meituan.android.dynamiclayout.viewmodel.CountDownModel;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.BareModel;
import com.meituan.android.dynamiclayout.viewmodel.EventActionModel;
import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;
import com.meituan.android.dynamiclayout.viewmodel.IndicatorViewModel;
import com.meituan.android.dynamiclayout.viewmodel.JsonValueModel;
import com.meituan.android.dynamiclayout.viewmodel.LegacyAction;
import com.meituan.android.dynamiclayout.viewmodel.NavigateAction;
import com.meituan.android.dynamiclayout.viewmodel.NavigationModel;
import com.meituan.android.dynamiclayout.viewmodel.PlainModel;
import com.meituan.android.dynamiclayout.viewmodel.PlainViewModel;
import com.meituan.android.dynamiclayout.viewmodel.RefreshTagAction;
import com.meituan.android.dynamiclayout.viewmodel.RemoveAttributeAction;
import com.meituan.android.dynamiclayout.viewmodel.SendEventAction;
import com.meituan.android.dynamiclayout.viewmodel.SetAttributeAction;
import com.meituan.android.dynamiclayout.viewmodel.SimpleModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewmodel.ToastAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 动态模板解析器
 */
@Deprecated
public final class TagNodeParser {

    /**
     * 错误结果
     */
    public String errorMessage;

    /**
     * Must be called while the parser sits on a START_TAG, since the attribute calls read that
     * event. It copies every attribute into a map keyed by name, picks a model class from the tag
     * name and stamps the tag name and attributes onto it. Unlisted names fall back to a plain
     * ElementModel, so the result is never null. For example <Text color="red"> yields a
     * PlainViewModel with tag name Text and attributes {color=red}.
     */
    public static ElementModel createViewModel(XmlPullParser xmlPullParser, String tagName) {

        final int count = xmlPullParser.getAttributeCount();
        HashMap parsedAttrs = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String key = xmlPullParser.getAttributeName(i);
            String val = xmlPullParser.getAttributeValue(i);
            parsedAttrs.put(key, val);
        }
        ElementModel viewModel = null;
        if ("Text".equals(tagName) || "RichText".equals(tagName)) {
            viewModel = new PlainViewModel();
        } else if ("Image".equals(tagName)) {
            viewModel = new BareModel();
        } else if ("Let".equals(tagName)) {
            viewModel = new JsonValueModel();
            //绑定变量名
            viewModel.setDataKey(xmlPullParser.getText());
        } else if ("EventListener".equals(tagName)) {
            viewModel = new EventActionModel();
        } else if ("HttpEvent".equals(tagName)) {
            viewModel = new HttpActionModel();
        } else if ("ShowToast".equals(tagName)) {
            viewModel = new ToastAction();
        } else if ("SendEvent".equals(tagName)) {
            viewModel = new SendEventAction();
        } else if ("Set".equals(tagName)) {
            viewModel = new SetAttributeAction();
        } else if ("Remove".equals(tagName)) {
            viewModel = new RemoveAttributeAction();
        } else if ("Refresh".equals(tagName)) {
            viewModel = new RefreshTagAction();
        } else if ("For".equals(tagName)) {
            viewModel = new NavigationModel();
        } else if ("Seekbar".equals(tagName)) {
            viewModel = new LegacyAction();
        } else if ("Stat".equals(tagName)) {
            viewModel = new CountDownModel();
        } else if ("View".equals(tagName) || "SwiperItem".equals(tagName)) {
            viewModel = new ElementModel();
        } else if ("ExpCountDown".equals(tagName)) {
            viewModel = new PlainModel();
        } else if ("NavigateTo".equals(tagName)) {
            viewModel = new NavigateAction();
        } else if ("CountDown".equals(tagName)) {
            viewModel = new SimpleModel();
        } else if ("Swiper".equals(tagName)) {
            viewModel = new IndicatorViewModel();
        } else {
            viewModel = new ElementModel();
        }
        //设置标签类型
        viewModel.setTagName(tagName);
        //设置属性列表
        viewModel.setAttributes(parsedAttrs);
        return viewModel;
    }


    /**
     * 处理HttpEvent节点：将子节点的模型作为子动作加入该事件，
     * 然后从父节点中删除该节点
     */
    public static void attachHttpEventChildren(TagNode currTag) {
        // Nodes whose model is not an EventActionModel, or that have no parent, are left
        // untouched.
        if (currTag.getTag() instanceof EventActionModel) {
            if (currTag.getParent() != null) {
                //移动关联属性或者Action
                final List<TagNode> items = currTag.getChildren();
                final TagNode parentTag = currTag.getParent();
                if (parentTag == null) {
                    return;
                }
                final EventActionModel model = (EventActionModel) currTag.getTag();
                // The event model is registered on the node itself before the children's models
                // become its sub-actions.
                currTag.addEvent(model);
                if (items != null && items.size() > 0) {
                    // Child models are appended in document order.
                    for (final TagNode item : items) {
                        final ElementModel viewModel = item.getTag();
                        model.addSubAction(viewModel);
                    }
                }
                //删除节点
                parentTag.removeChild(currTag);
            }
        }
    }

    /**
     * Like attachHttpEventChildren, this adds each child's model to the EventActionModel as a
     * sub-action in document order, but it leaves the node attached to its parent and does not
     * call addEvent. Nodes with another model or with no children are left as they are.
     */
    public static void attachEventListenerChildren(TagNode currTag) {
        if (currTag.getTag() instanceof EventActionModel) {
            //移动关联属性或者Action
            final List<TagNode> items = currTag.getChildren();
            final EventActionModel model = (EventActionModel) currTag.getTag();
            if (items != null && items.size() > 0) {
                for (final TagNode item : items) {
                    final ElementModel viewModel = item.getTag();
                    model.addSubAction(viewModel);
                }
            }
        }
    }

    /**
     * 获取解析的错误信息
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 解析模板
     *
     * @param templateInputStream xml模板输入流，调用者负责关闭从而释放资源。
     * @return 解析得到的根节点，如果失败，返回null。通过{@link #getErrorMessage()}获取失败的原因。
     */
    public final TagNode parse(InputStream templateInputStream) {
        try {
            // Reset so that a message from an earlier failed parse does not survive a successful
            // one.
            errorMessage = null;
            XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
            // The stream is decoded as UTF-8 whatever encoding the XML prolog declares.
            pullParser.setInput(templateInputStream, "utf-8");
            TagNode cloudGlideNode = parseNodes(pullParser);
            return cloudGlideNode;
        } catch (Throwable e) {
            // Catches failures from the factory or setInput; failures inside parseNodes are caught
            // there and reported with the same kind of prefix.
            errorMessage = androidx.appcompat.app.d.c(e, new StringBuilder("TagNode parsing Throwable "));
        }

        return null;

    }

    /**
     * Consumes events until END_DOCUMENT. The root is the first element whose model is not a
     * JsonValueModel, CountDownModel or EventActionModel. On any exception it stores a message
     * prefixed with the exception kind and returns null; unlike parse it does not clear
     * errorMessage on entry.
     */
    public final TagNode parseNodes(XmlPullParser pullParser) {
        try {
            //解析节点
            int event;
            TagNode rootTag = null;
            TagNode currTag = null;
            TagNode prevTag = null;
            // Stack of enclosing nodes: push adds at the head and pollFirst removes from the head,
            // so END_TAG restores the innermost parent. The first element is never pushed because
            // prevTag is null when it opens, so closing it leaves currTag null.
            LinkedList<TagNode> parentList = new LinkedList<>();
            // Collects the trimmed text of a Let element; it is written to the closing node's data
            // key at END_TAG.
            StringBuilder sb = new StringBuilder();
            while ((event = pullParser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        TagNode tagNode = new TagNode();
                        ElementModel viewModel = createViewModel(pullParser, tagName);
                        tagNode.setTagName(tagName);
                        tagNode.setTag(viewModel);
                        // A new element discards text collected earlier.
                        if (sb.length() > 0) {
                            // 清空已收集的文本
                            sb.setLength(0);
                        }
                        //当前节点作为父节点
                        prevTag = currTag;
                        // These three kinds go to the parent as data rather than as children, but
                        // they still become currTag, so their own child elements link to them as
                        // children.
                        if (viewModel instanceof JsonValueModel) {
                            if (prevTag != null) {
                                prevTag.addAttribute((JsonValueModel) viewModel);
                            }
                        } else if (viewModel instanceof CountDownModel) {
                            if (prevTag != null) {
                                prevTag.addCountDown((CountDownModel) viewModel);
                            }
                        } else if (viewModel instanceof EventActionModel) {
                            if (prevTag != null) {
                                prevTag.addEventByName((EventActionModel) viewModel);
                            }
                        } else {
                            // The first ordinary element becomes the root; every later ordinary
                            // node gets a root reference, and the root itself does not.
                            if (rootTag == null) {
                                viewModel.getSdkVersion();
                                rootTag = tagNode;
                            }
                            //非Let标签位于父标签不为空时添加父子关系
                            if (prevTag != null) {
                                prevTag.addChild(tagNode);
                                tagNode.setParent(prevTag);
                            }
                            if (tagNode != rootTag) {
                                tagNode.setRoot(rootTag);
                            }
                        }
                        if (viewModel instanceof RefreshTagAction) {
                            rootTag.markDone();
                        }
                        // Pushing the parent here and popping it at END_TAG keeps the stack one
                        // shorter than the nesting depth. Trace <View><Text/></View>: View opens
                        // with nothing pushed; Text opens and pushes View; Text closes and pops
                        // View back as currTag; View closes and the empty stack yields null.
                        if (prevTag != null) {
                            parentList.push(prevTag);
                        }
                        currTag = tagNode;
                        break;
                    case XmlPullParser.TEXT: // 文往往就是变量名
                        // Only text inside a Let element is collected; text anywhere else is
                        // ignored.
                        if (currTag != null && TextUtils.equals(currTag.getTagName(), "Let")) {
                            sb.append(pullParser.getText().trim());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        //设置嵌套对应的名称
                        if (sb.length() > 0) {
                            // Non-empty collected text becomes the data key of the element now
                            // closing, so <Let> price </Let> gets the data key price.
                            if (currTag != null && currTag.getTag() != null) {
                                currTag.getTag().setDataKey(sb.toString());
                            }
                        }

                        //处理For标签之下的节点对
                        if (currTag != null &&
                                TextUtils.equals(currTag.getTagName(), "For")) {
                            // Post-processing runs at the end tag, after the element's whole
                            // subtree has been read, so all of its children are present.
                            TreeMerger.expandLoops(currTag);
                        } else if (currTag != null &&
                                TextUtils.equals(currTag.getTagName(), "HttpEvent")) {
                            attachHttpEventChildren(currTag);
                        } else if (currTag != null &&
                                TextUtils.equals(currTag.getTagName(), "EventListener")) {
                            attachEventListenerChildren(currTag);
                        }

                        //出栈
                        currTag = parentList.pollFirst();
                        break;
                }
            }
            // Stays null when the document holds only Let, Stat or event elements.
            return rootTag;
        } catch (XmlPullParserException e) {
            errorMessage = "TagNode parsing XmlPullParserException " + e.getMessage();
        } catch (IOException e) {
            errorMessage = "TagNode parsing IOException " + e.getMessage();
        } catch (Throwable e) {
            errorMessage = androidx.appcompat.app.d.c(e, new StringBuilder("TagNode parsing Throwable "));
        }
        return null;
    }
}
