/*
 * Takes chat messages arriving from the server and turns them into message objects. It fetches
 * their media when needed, then passes them on to conversation updates, event posting and system
 * notifications. Each receive path checks initialization and parses through MessageFactory. It
 * then either starts a media download, whose DownloadCallback enqueues the message when it
 * finishes, or enqueues the message at once. enqueue holds messages in a queue until startQueue
 * sets the running flag and drains that backlog on a new thread; after that, messages are
 * processed straight away on the caller's thread.
 */
package cn.jpush.im.android.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.im.android.MessageEnv;
import cn.jpush.im.android.ClientSession;
import cn.jpush.im.android.async.Task;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.InternalGroupInfo;
import cn.jpush.im.android.conversation.MessageImpl;
import cn.jpush.im.android.conversation.UserInfoEntity;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.database.ConversationManager;
import cn.jpush.im.android.database.GroupCacheManager;
import cn.jpush.im.android.database.UserInfoCache;
import cn.jpush.im.android.message.download.MediaDownloader;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.MessageFactory;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.IMReceiver;
import cn.jpush.im.android.protocol.messages.ChatProtos.ChatMsg;
import cn.jpush.im.android.protocol.messages.ChatProtos.MsgContent;
import cn.jpush.im.android.protocol.messages.ReceiptProtos.ReceiptInfo;
import cn.jpush.im.android.protocol.messages.ServerProtos.ServerMsg;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDispatcher {
    /**
     * Text table looked up by index throughout the class; strings[0] is the tag passed to every
     * Logger call in the outer class.
     */
    private static final String[] strings;
    /**
     * Created lazily by getInstance, so every caller shares one queue, one running flag and one
     * notification throttle.
     */
    private static MessageDispatcher instance;
    /**
     * Stays false until startQueue runs, and reset sets it back to false; while it is false,
     * enqueue buffers messages instead of processing them.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Wall-clock time in milliseconds of the last notification that kept its sound, vibration and
     * light flags; showNotification compares against it for its 5-second throttle.
     */
    private long lastNotifyTime = 0L;
    private MessageQueue queue = new MessageQueue();
    /**
     * Resolved once when the singleton is built, so MessageEnv.appContext must already be set
     * before the first getInstance call.
     */
    private NotificationManager notificationManager = (NotificationManager) MessageEnv.appContext.getSystemService(strings[12]);
    /**
     * Supplies the small and large icon for every notification built in showNotification.
     */
    private ApplicationInfo appInfo;

    // XOR-decodes the obfuscated string table
    static {
        String[] decoded = new String[53];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 76;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 127;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Synchronized so two first callers cannot each create a dispatcher with its own separate
     * queue.
     */
    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }

        return instance;
    }

    /**
     * Registers the notification channel that showNotification later attaches to notifications on
     * API 26 and above, then caches the application info.
     */
    private MessageDispatcher() {
        String channelID = strings[10];
        // The same table entry serves as both the channel id and its visible name;
        // showNotification reads strings[10] again for setChannelId, so the two must stay equal.
        CharSequence channelNAME = channelID;
        // Passed unchanged as the third constructor argument of the channel.
        int importance = 3;
        // Creates the notification channel reflectively on API 26+
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // The channel class and the manager method are found by the names in strings[11]
                // and strings[9], and the constructor is looked up with a (String, CharSequence,
                // int) signature.
                Class channelClass = Class.forName(strings[11]);
                Constructor constructor = channelClass.getConstructor(new Class[]{String.class, CharSequence.class, Integer.TYPE});
                Object channel = constructor.newInstance(new Object[]{channelID, channelNAME, Integer.valueOf(importance)});
                Method createNotificationChannel = this.notificationManager.getClass().getMethod(strings[9], new Class[]{channelClass});
                createNotificationChannel.invoke(this.notificationManager, new Object[]{channel});
            } catch (NoSuchMethodException e) {
                // Any reflection failure only prints a stack trace; construction still completes
                // and notifications are built without a registered channel.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        this.appInfo = MessageEnv.appContext.getApplicationInfo();
    }

    /**
     * Returns null when the SDK is not initialized. Otherwise it returns the parsed message at
     * once, even though processing may still wait on a download or on the queue. Messages from
     * this path always update the conversation.
     */
    private MessageImpl receiveChatMessage(ChatMsg chatMsg, boolean showNotification, int consumeSeq) {
        MessageImpl msg;
        if (!CallbackUtils.checkInitialized(strings[18])) {
            Logger.error(strings[0], strings[17]);
            msg = null;
        } else {
            MsgContent content = chatMsg.getContent();
            Logger.debug(strings[0], strings[13] + content.getContentData().toStringUtf8());
            Logger.debug(strings[0], strings[15] + chatMsg.getHeader().getMsgId() + strings[14] + chatMsg.getHeader().getFromUid() + strings[16] + chatMsg.getHeader().getTargetUid());
            msg = (MessageImpl) MessageFactory.parseChatMessage(chatMsg, consumeSeq);
            // downloadMediaIfNeeded returns true when its callback will enqueue the message later,
            // so enqueuing here as well would process the message twice.
            if (!this.downloadMediaIfNeeded(msg, showNotification, true, false)) {
                this.enqueue(msg, showNotification, true);
            }
        }

        return msg;
    }

    /**
     * Same flow as receiveChatMessage but for a ServerMsg, with the caller choosing whether the
     * conversation is updated; the payload is logged as UTF-8 before parsing.
     */
    public final MessageImpl receiveMessage(ServerMsg serverMsg, boolean showNotification, boolean updateConversation, int consumeSeq) {
        MessageImpl msg = null;
        if (CallbackUtils.checkInitialized(strings[3])) {
            String msgContent = serverMsg.getPayload().toStringUtf8();
            Logger.debug(strings[0], strings[1] + msgContent);
            msg = (MessageImpl) MessageFactory.parseMessage(serverMsg, consumeSeq);
            if (!this.downloadMediaIfNeeded(msg, showNotification, updateConversation, false)) {
                this.enqueue(msg, showNotification, updateConversation);
            }
        } else {
            Logger.error(strings[0], strings[2]);
        }

        return msg;
    }

    /**
     * Builds a whole batch for one conversation and returns it. It returns null when the SDK is
     * not initialized or the builder yields nothing. No message from this path updates the
     * conversation, and only the last one in the batch can lead to a notification.
     */
    public final Collection<MessageImpl> receiveMessages(long serverConvId, List<ChatMsg> serverMsgs, Map<Long, ReceiptInfo> receiptMap, Collection<Long> offlineMsgInOrder, Collection<Long> topRoamingMsgIds) {
        Object messageDataList = null;

        if (CallbackUtils.checkInitialized(strings[5])) {
            messageDataList = MessageFactory.buildMessageList(serverConvId, serverMsgs, receiptMap, offlineMsgInOrder, topRoamingMsgIds);
            if (messageDataList != null) {
                Object[] msgs = ((List) messageDataList).toArray();
                // A non-empty offlineMsgInOrder marks the batch as an offline sync, which is the
                // only case where a notification is raised; the collection must not be null.
                boolean isOfflineMsg = !offlineMsgInOrder.isEmpty();
                MessageImpl lastShowNotifyMsg = null;
                int msgSize = msgs.length;
                int i = 0;

                for (int total = msgSize; i < total; ++i) {
                    MessageImpl msg = (MessageImpl) msgs[i];
                    // Keeps the latest message so far that asks for a notification; it is the one
                    // shown if the final message needs no download.
                    if (msg.getMessageSendingOptions().isShowNotification()) {
                        lastShowNotifyMsg = msg;
                    }

                    // only the last 20 messages of a large batch are downloaded automatically
                    boolean db = total > 20 && msgSize - 20 > i ? false : msg.getContent().needAutoDownloadWhenRecv();
                    // True only for the last index of the batch, whether or not that message is
                    // itself an offline one.
                    boolean isLastOfflineMsg = total - 1 == i;
                    // A downloading message gets a callback with notify set only for the last
                    // message of an offline batch, so in that case the notification shows that
                    // message rather than lastShowNotifyMsg.
                    if (db) {
                        this.downloadMediaIfNeeded(msg, isOfflineMsg && isLastOfflineMsg, false, true);
                    } else if (isOfflineMsg && isLastOfflineMsg) {
                        // lastShowNotifyMsg may still be null when no message asked for a
                        // notification; processMessage then only logs and returns.
                        this.enqueue(lastShowNotifyMsg, true, false);
                    }
                }
            }
        } else {
            Logger.error(strings[0], strings[6]);
        }

        return (Collection<MessageImpl>) messageDataList;
    }

    /**
     * Skips the queue and processMessage entirely and goes straight to the notification rules; a
     * null message is ignored.
     */
    public final void notifyMessage(MessageImpl message) {
        if (message != null) {
            this.showNotification(message);
        }
    }

    /**
     * Runs receiveMessage through Task.post instead of on the calling thread, always with
     * notification and conversation update on and a consume sequence of 0.
     */
    public final void postReceipt(final ServerMsg serverMsg) {
        Task.post(new Runnable() {
            @Override
            public void run() {
                receiveMessage(serverMsg, true, true, 0);
            }
        });
    }

    /**
     * Like postReceipt, but for a ChatMsg, which is parsed with firstSeq as its consume sequence.
     */
    public final void postMessageStatus(final ChatMsg receipt, final int firstSeq) {
        Task.post(new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.this.receiveChatMessage(receipt, true, firstSeq);
            }
        });
    }

    /**
     * The id is the hash of targetId followed by appKey, the same id showNotification uses for
     * notify and for the PendingIntent request code. For example, "123" and "key" cancel the
     * notification posted under "123key".hashCode().
     */
    public final void cancelNotification(String targetId, String appKey) {
        if (targetId != null && appKey != null) {
            this.notificationManager.cancel((targetId + appKey).hashCode());
        }

    }

    /**
     * Removes every posted notification, then clears running so that new messages are buffered
     * again, and finally drops anything still queued.
     */
    public final void reset() {
        this.notificationManager.cancelAll();
        this.running.set(false);
        this.queue.clear();
    }

    /**
     * Once running is set, enqueue processes new messages directly on its caller's thread, while a
     * freshly started thread works through what was buffered before. Each call starts another
     * thread.
     */
    public final void startQueue() {
        this.running.set(true);
        if (this.running.get()) {
            Logger.debug(strings[0], strings[4] + this.queue.size);
            (new Thread(new Runnable() {
                // The worker's own text table; strings[1] is its log tag.
                private static final String[] strings;

                // XOR-decodes the obfuscated string table
                static {
                    String[] decoded = new String[2];
                    for (int index = 0; index < decoded.length; index++) {
                        char[] chars = "".toCharArray();
                        int position = 0;
                        do {
                            int key;
                            switch (position % 5) {
                                case 0:
                                    key = 60;
                                    break;
                                case 1:
                                    key = 109;
                                    break;
                                case 2:
                                    key = 39;
                                    break;
                                case 3:
                                    key = 43;
                                    break;
                                default:
                                    key = 119;
                                    break;
                            }
                            chars[position] = (char) (key ^ chars[position]);
                            position++;
                        } while (position < chars.length);
                        decoded[index] = new String(chars).intern();
                    }
                    strings = decoded;
                }

                @Override
                public final void run() {
                    while (queue.hasNext()) {
                        Logger.debug(strings[1], strings[0] + queue.size);
                        // Each entry is processed with the notify and update flags captured when
                        // it was queued, not with any current state.
                        QueuedMessage to = (QueuedMessage) queue.poll();
                        MessageDispatcher.this.processMessage(to.message, to.notify, to.updateConversation);
                    }

                }
            })).start();
        }

    }

    /**
     * Returns true for image, voice and compound content, whose DownloadCallback enqueues the
     * message when the download completes. Other content returns false and the caller must enqueue
     * it. The result depends only on the content type, and msg must not be null.
     */
    private boolean downloadMediaIfNeeded(MessageImpl msg, boolean showNotification, boolean udpateMessage, boolean lastMsgSync) {
        MediaDownloader downloader = new MediaDownloader();
        boolean needDownload = false;
        // The callback is created for every message, but it is only handed to a downloader in the
        // three media branches.
        MessageDispatcher.DownloadCallback downloadCallback = new DownloadCallback(msg, showNotification, udpateMessage);
        if (msg.getContent() instanceof ImageContent) {
            needDownload = true;
            ImageContent imageContent = (ImageContent) msg.getContent();
            // Images pass their width, height and media id to the downloader; lastMsgSync is
            // passed through for batch syncs.
            downloader.downloadImage(msg, imageContent.getWidth(), imageContent.getHeight(), imageContent.getMediaID(), downloadCallback, lastMsgSync);
        } else if (msg.getContent() instanceof VoiceContent) {
            needDownload = true;
            downloader.downloadVoice(msg, ((VoiceContent) msg.getContent()).getMediaID(), downloadCallback, lastMsgSync);
        } else if (msg.getContent() instanceof CompoundContent) {
            needDownload = true;
            ((CompoundContent) msg.getContent()).autoDownloadWhenMsgReceived(msg, downloadCallback);
        }

        return needDownload;
    }

    private void showNotification(MessageImpl msg) {
        if (MessageEnv.notificationSuppressed) {
            Logger.debug(strings[0], strings[49]);
            return;
        }

        // A foreground state of 1 means the app is in front, and then no notification is shown.
        boolean isAppForeground = 1 == ClientSession.getForegroundState();
        ConversationType conversationType = msg.getTargetType();
        boolean isNoDisturb = false;
        String conversationId;
        // Single chats are keyed by target id plus app key and groups by target id alone. The key
        // is compared with MessageEnv.activeConversationId so the conversation the user has open
        // raises no notification.
        if (ConversationType.single == conversationType) {
            conversationId = msg.getTargetID() + msg.getTargetAppKey();
            UserInfo userInfo = (UserInfo) msg.getTargetInfo();
            // The target info is cast by conversation type, and a no-disturb value of 1 mutes the
            // conversation.
            isNoDisturb = 1 == userInfo.getNoDisturb();
        } else {
            conversationId = msg.getTargetID();
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            isNoDisturb = 1 == groupInfo.getNoDisturb();
        }

        boolean isShowNotification;
        // Messages without sending options are treated as wanting a notification.
        if (msg.getMessageSendingOptions() != null) {
            isShowNotification = msg.getMessageSendingOptions().isShowNotification();
        } else {
            isShowNotification = true;
        }

        boolean isActiveConversation = conversationId.equals(MessageEnv.activeConversationId);
        // The sign bit of the notification flags marks silence mode; the low bits are read later
        // for sound, vibration and light.
        boolean isOpenSilenceMode = (ClientSession.getNotificationFlags() & Integer.MIN_VALUE) != 0;
        boolean isCustomMsg = msg.getContentType() == ContentType.custom;
        boolean isCustomNotification = msg.getMessageSendingOptions() != null && msg.getMessageSendingOptions().isCustomNotficationEnabled();
        // Every condition must pass. Custom-type messages notify only when the sender enabled a
        // custom notification.
        boolean isEnabledNotification = !isAppForeground && !isNoDisturb && isShowNotification && !isActiveConversation && !isOpenSilenceMode && (!isCustomMsg || isCustomNotification);
        if (isEnabledNotification) {
            long msgCreateTime = System.currentTimeMillis();
            int notificationFlags = ClientSession.getNotificationFlags();
            // sound, vibration and light are skipped for notifications less than 5 seconds apart
            if (Math.abs(msgCreateTime - this.lastNotifyTime) < 5000L) {
                notificationFlags = 0;
            } else {
                // lastNotifyTime moves only when the sound flags are kept. For example,
                // notifications at 10000, 13000 and 16000 ms give the second one no flags (3000
                // apart) but the third one full flags (6000 after 10000).
                this.lastNotifyTime = msgCreateTime;
            }

            ConversationImpl conversation = ConversationManager.getInstance().fetchConversation(msg.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());
            Notification.Builder builder = null;
            Notification notification = null;
            // Without a stored conversation nothing is built, notification stays null and nothing
            // is posted.
            if (conversation == null) {
                Logger.warn(strings[0], strings[29]);
            } else {
                int unReadCount = conversation.getUnReadMsgCnt();
                UserInfoEntity fromUser = (UserInfoEntity) msg.getFromUser();
                String notifyTitle = msg.getFromName();
                // A sender-supplied name is kept when it is non-empty and its flag is 1. Otherwise
                // the cached note name wins; if there is none and the name is empty, the display
                // name is used, or the sender id when the user is unknown.
                if (TextUtils.isEmpty(notifyTitle) || msg.getFromNameFlag().intValue() != 1) {
                    if (fromUser != null && !TextUtils.isEmpty(fromUser.getNotename())) {
                        notifyTitle = fromUser.getNotename();
                    } else if (TextUtils.isEmpty(notifyTitle)) {
                        notifyTitle = fromUser != null ? fromUser.getDisplayName(false) : msg.getFromID();
                    }
                }

                String ticker = "";
                // The count suffix is added only when more than one message is unread, and it is
                // formatted from strings[27] with Locale.CHINA.
                if (unReadCount > 1) {
                    ticker = String.format(Locale.CHINA, strings[27], new Object[]{Integer.valueOf(unReadCount)});
                }

                String title;
                // Group titles fall back from the group name, to the conversation title, to a
                // fixed default text; single chats use the sender title chosen above.
                if (ConversationType.group == conversation.getType()) {
                    InternalGroupInfo content = (InternalGroupInfo) conversation.getTargetInfo();
                    if (content != null && !TextUtils.isEmpty(content.getGroupName())) {
                        title = content.getGroupName();
                    } else if (!TextUtils.isEmpty(conversation.getTitle())) {
                        title = conversation.getTitle();
                    } else {
                        title = strings[51];
                    }
                } else {
                    title = notifyTitle;
                }

                title = title + ticker;
                String content1;
                String tickType;
                // Prompt messages show their prompt text as both ticker and content and keep the
                // title computed above.
                if (ContentType.prompt == msg.getContentType()) {
                    tickType = ((PromptContent) msg.getContent()).getPromptText();
                    content1 = tickType;
                } else {
                    String atPrefix;
                    // A custom notification replaces the title outright, dropping the unread
                    // suffix. The at-prefix it adds comes from the sending options and is used
                    // only when the message mentions me or everyone.
                    if (msg.getMessageSendingOptions() != null && msg.getMessageSendingOptions().isCustomNotficationEnabled()) {
                        title = msg.getMessageSendingOptions().getNotificationTitle();
                        atPrefix = "";
                        if (msg.isAtMe() || msg.isAtAll()) {
                            atPrefix = atPrefix + msg.getMessageSendingOptions().getNotificationAtPrefix();
                        }

                        Logger.debug(strings[0], strings[42] + msg.isAtMe() + strings[36] + msg.isAtAll() + strings[34] + msg.getMessageSendingOptions().getNotificationAtPrefix());
                        content1 = atPrefix + msg.getMessageSendingOptions().getNotificationText();
                        Logger.debug(strings[0], strings[48] + content1);
                        tickType = content1;
                    } else {
                        atPrefix = "";
                        if (msg.isAtMe()) {
                            atPrefix = strings[35];
                        }

                        // When a message mentions both me and everyone, the everyone prefix wins
                        // because it is assigned second.
                        if (msg.isAtAll()) {
                            atPrefix = strings[32];
                        }

                        // Text messages show their body after the sender title. Every other type
                        // shows fixed labels, and the ticker and content labels come from
                        // different table entries.
                        switch (msg.getContentType()) {
                            case text:
                                TextContent textContent = (TextContent) msg.getContent();
                                String text = textContent.getText();
                                tickType = atPrefix + notifyTitle + text;
                                content1 = tickType;
                                break;
                            case image:
                                tickType = atPrefix + notifyTitle + strings[28];
                                content1 = atPrefix + notifyTitle + strings[44];
                                break;
                            case voice:
                                tickType = atPrefix + notifyTitle + strings[52];
                                content1 = atPrefix + notifyTitle + strings[41];
                                break;
                            case location:
                                tickType = atPrefix + notifyTitle + strings[26];
                                content1 = atPrefix + notifyTitle + strings[37];
                                break;
                            case file:
                                tickType = atPrefix + notifyTitle + strings[24];
                                content1 = atPrefix + notifyTitle + strings[30];
                                break;
                            case video:
                                tickType = atPrefix + notifyTitle + strings[43];
                                content1 = atPrefix + notifyTitle + strings[38];
                                break;
                            default:
                                tickType = atPrefix + notifyTitle + strings[31];
                                content1 = atPrefix + notifyTitle + strings[46];
                        }
                    }
                }

                // Tapping the notification broadcasts to IMReceiver in the app's own package
                // category, carrying the target id, app key, conversation type and server message
                // id.
                Intent clickIntent = new Intent(MessageEnv.appContext, IMReceiver.class);
                clickIntent.addCategory(MessageEnv.appContext.getPackageName());
                clickIntent.putExtra(strings[40], strings[47]);
                clickIntent.putExtra(strings[39], msg.getTargetID());
                clickIntent.putExtra(strings[45], msg.getTargetAppKey());
                clickIntent.putExtra(strings[50], conversation.getType().toString());
                clickIntent.putExtra(strings[25], msg.getServerMessageId());
                // The request code matches the notification id, and FLAG_UPDATE_CURRENT makes a
                // later message in the same conversation overwrite the extras of the earlier
                // pending intent.
                PendingIntent resultPendingIntent = PendingIntent.getBroadcast(MessageEnv.appContext, (msg.getTargetID() + msg.getTargetAppKey()).hashCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT < 11) {
                    notification = new Notification();

                    notification.setLatestEventInfo(MessageEnv.appContext, title, content1, resultPendingIntent);
                    notification.icon = this.appInfo.icon;
                    notification.when = System.currentTimeMillis();
                    notification.tickerText = tickType;
                    // 16 is Notification.FLAG_AUTO_CANCEL, which matches setAutoCancel(true) on
                    // the builder path.
                    notification.flags = 16;
                } else {
                    builder = new Notification.Builder(MessageEnv.appContext).setContentTitle(title).setContentText(content1).setTicker(tickType).setSmallIcon(this.appInfo.icon).setLargeIcon(BitmapFactory.decodeResource(MessageEnv.appContext.getResources(), this.appInfo.icon)).setAutoCancel(true).setContentIntent(resultPendingIntent);
                    // Attaches the channel created in the constructor by reading the same
                    // strings[10] id and calling the method named in strings[33].
                    if (Build.VERSION.SDK_INT >= 26) {
                        String cid = strings[10];
                        try {
                            Method setChannelId = builder.getClass().getMethod(strings[33], new Class[]{String.class});
                            setChannelId.invoke(builder, new Object[]{cid});
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }

                    // build() is used from API 16 and getNotification() before that.
                    if (Build.VERSION.SDK_INT >= 16) {
                        notification = builder.build();
                    } else {
                        notification = builder.getNotification();
                    }
                }

                // The low flag bits map to DEFAULT_SOUND (1), DEFAULT_VIBRATE (2), and
                // DEFAULT_LIGHTS with FLAG_SHOW_LIGHTS (4); a throttled notification has flags 0
                // and gets none of them.
                if ((notificationFlags & 1) != 0) {
                    notification.defaults |= 1;
                }

                if ((notificationFlags & 2) != 0) {
                    notification.defaults |= 2;
                }

                if ((notificationFlags & 4) != 0) {
                    notification.flags |= 1;
                    notification.defaults |= 4;
                }
            }

            // Posting needs a non-zero session uid. The per-conversation id makes a newer message
            // replace the older notification instead of stacking a new one.
            if (notification != null && ClientSession.getUid() != 0L) {
                this.notificationManager.notify((msg.getTargetID() + msg.getTargetAppKey()).hashCode(), notification);
            }
        }

    }

    /**
     * Before startQueue, the message and its flags are buffered in the queue; after it, processing
     * happens synchronously on whichever thread called enqueue.
     */
    private void enqueue(MessageImpl msg, boolean showNotification, boolean updateConversation) {
        if (!this.running.get()) {
            Logger.debug(strings[0], strings[8] + this.queue.size);
            this.queue.offer(new QueuedMessage(msg, showNotification, updateConversation));
        } else {
            Logger.debug(strings[0], strings[7]);
            this.processMessage(msg, showNotification, updateConversation);
        }

    }

    /**
     * Handles a null message by logging only. Otherwise it looks up the conversation and starts
     * fetching any missing group or user info. When requested, it records the message and posts a
     * success event, then shows a notification for received messages.
     */
    private void processMessage(MessageImpl msg, boolean showNotification, boolean updateConversation) {
        if (msg == null) {
            Logger.info(strings[0], strings[20]);
        } else {
            ConversationImpl conversation = ConversationManager.getInstance().fetchConversation(msg.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());
            if (conversation != null) {
                switch (conversation.getType()) {
                    case group:
                        long groupId;
                        try {
                            // A group target id that does not parse as a long ends processing
                            // here, so that message gets no event and no notification.
                            groupId = Long.parseLong(conversation.getTargetId());
                        } catch (NumberFormatException e) {
                            Logger.severe(strings[0], strings[19]);
                            return;
                        }

                        InternalGroupInfo groupInfo = GroupCacheManager.getInstance().getGroupInfo(groupId);
                        // With no cached group info the whole group is fetched; with cached info
                        // but an empty member list, only the members are fetched.
                        if (groupInfo == null) {
                            (new GetGroupInfoTask(groupId, null, false, false, false)).execute();
                        } else if (groupInfo.getMembers().isEmpty()) {
                            (new GetGroupMembersTask(groupId, false, true)).execute();
                        }
                        break;
                    case single:
                        if (UserInfoCache.getInstance().getUserByAppKey(conversation.getTargetId(), conversation.getTargetAppKey()) == null) {
                            (new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false, true)).execute();
                        }
                        break;
                    default:
                        break;
                }

                if (updateConversation) {
                    UserInfo fromUser = msg.getFromUser();
                    // The sender is fetched again when the message carries a newer sender mTime
                    // than the cached user, which keeps names in notifications current.
                    if (fromUser != null && msg.getSenderUserInfoMTime() > fromUser.getmTime()) {
                        Logger.debug(strings[0], strings[22]);
                        (new GetUserInfoTask(fromUser.getUserID(), null, true, false, false)).execute();
                    }

                    // addMember receives the message's server id and create time before the event
                    // goes out with error code 0.
                    conversation.addMember(msg.getServerMessageId().longValue(), msg.getCreateTime());
                    postMessageEvent(0, strings[21], msg);
                }

                // Only incoming messages notify, even when showNotification was requested.
                if (showNotification && msg.getDirect() == MessageDirect.receive) {
                    this.showNotification(msg);
                }
            } else {
                Logger.debug(strings[0], strings[23]);
            }
        }
    }

    /**
     * Chatroom messages are wrapped in a ChatRoomMessageEvent holding a one-item list; every other
     * message, and a null one, becomes a MessageEvent. Both are posted on the default EventBus.
     */
    public static void postMessageEvent(int errorCode, String errorDesc, Message message) {
        MessageBaseEvent e = message != null && message.getTargetType() == ConversationType.chatroom ? new ChatRoomMessageEvent(errorCode, errorDesc, Collections.singletonList(message)) : new MessageEvent(errorCode, errorDesc, message);
        EventBus.getDefault().post(e);
    }

    /**
     * Holds a message with the notify and update flags it had when enqueued until the worker
     * thread drains it.
     */
    private final class QueuedMessage {
        public MessageImpl message;
        boolean notify;
        boolean updateConversation;

        public QueuedMessage(MessageImpl msg, boolean showNotification, boolean updateConversation) {
            this.message = msg;
            this.notify = showNotification;
            this.updateConversation = updateConversation;
        }
    }

    /**
     * One instance is made per message download. When the download completes, it records the local
     * file or the failure and then enqueues the message with the flags it was created with.
     */
    private final class DownloadCallback extends DownloadCompletionCallback {
        private static final String[] strings;
        /**
         * These defaults are always overwritten by the constructor.
         */
        private boolean notify = true;
        private boolean updateConversation = true;
        private MessageImpl message;

        // XOR-decodes the obfuscated string table
        static {
            String[] decoded = new String[2];
            for (int index = 0; index < decoded.length; index++) {
                char[] chars = "".toCharArray();
                int position = 0;
                do {
                    char key;
                    switch (position % 5) {
                        case 0:
                            key = '6';
                            break;
                        case 1:
                            key = '%';
                            break;
                        case 2:
                            key = '\r';
                            break;
                        case 3:
                            key = '3';
                            break;
                        default:
                            key = 'U';
                            break;
                    }
                    chars[position] = (char) (key ^ chars[position]);
                    position++;
                } while (position < chars.length);
                decoded[index] = new String(chars).intern();
            }
            strings = decoded;
        }

        DownloadCallback(MessageImpl msg, boolean showNotification, boolean updateConversation) {
            super(false);
            this.message = msg;
            this.notify = showNotification;
            this.updateConversation = updateConversation;
        }

        @Override
        public final void onComplete(int status, String desc, File file) {
            String targetId = this.message.getTargetID();
            ConversationType type = this.message.getTargetType();
            ConversationImpl conversation = ConversationManager.getInstance().fetchConversation(type, targetId, this.message.getTargetAppKey());
            // With no stored conversation, the message is dropped here and never enqueued.
            if (conversation == null) {
                Logger.warn(strings[0], strings[1]);
            } else {
                // Compound content keeps its own paths and status; for it, this method only
                // enqueues the message.
                if (!(this.message.getContent() instanceof CompoundContent)) {
                    MessageStatus messageStatus = MessageStatus.receive_success;
                    // Status 0 means success. Images record the file as their local thumbnail and
                    // voice as its local path, and then the content is saved through
                    // updateMessageContent.
                    if (status == 0) {
                        switch (this.message.getContentType()) {
                            case image:
                                ImageContent imageContent = (ImageContent) this.message.getContent();
                                imageContent.setLocalThumbnailPath(file.getAbsolutePath());
                                break;
                            case voice:
                                VoiceContent voiceContent = (VoiceContent) this.message.getContent();
                                voiceContent.setLocalPath(file.getAbsolutePath());
                                break;
                            default:
                                break;
                        }

                        conversation.updateMessageContent(this.message, this.message.getContent());
                    } else {
                        messageStatus = MessageStatus.receive_fail;
                    }

                    // The receive_success or receive_fail status is written only for incoming
                    // messages.
                    if (MessageDirect.receive == this.message.getDirect()) {
                        conversation.updateMessageStatus(this.message, messageStatus);
                    }
                }

                // The message is enqueued whether or not the download succeeded, so a failed
                // download still yields an event and possibly a notification.
                MessageDispatcher.this.enqueue(this.message, this.notify, this.updateConversation);
            }
        }
    }
}
