/*
 * Binds a list of Aria download tasks to ItemDownBinding rows, each showing progress, size, an
 * icon, a name, a completion time and one action button. The constructor and removeItem fill
 * mPositions, which maps each task's key (URL for single downloads, group hash for groups) to its
 * list index; setProgress and updateState use it to find the row to replace and refresh. A button
 * click goes through EntityClickListener, which starts, resumes or stops the task, or opens the
 * finished file, depending on its state. A long press opens a dialog whose two buttons remove the
 * row and then cancel the task, passing false or true as the delete flag.
 */
package com.app.xkrjk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import com.app.browser.R;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.download.target.FtpBuilderTarget;
import com.arialyy.aria.core.download.target.FtpDirNormalTarget;
import com.arialyy.aria.core.download.target.FtpNormalTarget;
import com.arialyy.aria.core.download.target.GroupBuilderTarget;
import com.arialyy.aria.core.download.target.GroupNormalTarget;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.material.color.MaterialColors;
import utils.MimeUtils;
import utils.ViewUtils;

public class DownAdapter extends BaseAdapter<AbsEntity> {

    // Task types
    private static final int STYPE_HTTP = 1;
    /**
     * Task type codes, compared against getTaskType(); cancel, stop, resume and start send HTTP
     * and M3U8 tasks through the same HTTP target.
     */
    private static final int STYPE_GROUP = 2;
    private static final int STYPE_FTP = 3;
    private static final int STYPE_FTP_DIR = 4;
    private static final int STYPE_M3U8 = 7;

    // Entity states
    private static final int STATE_OTHER = -1;
    /**
     * State codes, compared against getState() in handleProgress, EntityClickListener and
     * updateState; STATE_CANCEL makes updateState drop the row.
     */
    private static final int STATE_FAIL = 0;
    private static final int STATE_COMPLETE = 1;
    private static final int STATE_STOP = 2;
    private static final int STATE_WAIT = 3;
    private static final int STATE_RUNNING = 4;
    private static final int STATE_PRE = 5;
    private static final int STATE_POST_PRE = 6;
    private static final int STATE_CANCEL = 7;

    /**
     * Key-to-index lookup for rows; it must be rebuilt whenever list order changes, which
     * removeItem does after each removal.
     */
    private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();

    /**
     * The list is cast to ArrayList, so passing any other List type throws ClassCastException;
     * duplicate keys keep the last index, e.g. keys [a, b, a] map a to 2 and b to 1.
     */
    public DownAdapter(List<AbsEntity> list) {
        super((ArrayList<AbsEntity>) list);
        int index = 0;
        for (AbsEntity entity : list) {
            mPositions.put(getKey(entity), index);
            index++;
        }
    }

    // Decodes a hex-encoded, xor-chained string.
    public static String stringDecrypt(String s, int s2) {
        // Any exception during decoding is printed and the method falls through to return an empty
        // string.
        try {
            {
                // Every two input characters form one byte (high nibble, then low nibble), so an
                // odd trailing character is ignored.
                byte[] bytes = new byte[s.length() / 2];
                char[] characters = s.toCharArray();
                for (int i = 0; i < bytes.length; i++)
                    bytes[i] = (byte) (("").indexOf(characters[2 * i]) << 4 | ("").indexOf(characters[2 * i + 1]));
                // The per-string key comes from s2, and the first byte gets its own fixed XOR.
                byte v1 = (byte) (s2 ^ 0x23);
                bytes[0] = (byte) (bytes[0] ^ 0x40);
                // Bytes are decoded in place, so each byte is XORed with the already decoded
                // previous byte plus the key, chaining every byte to the ones before it.
                for (int i = 1; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ v1);
                return new String(bytes, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every row uses the same layout, so all positions share one view type.
     */
    @Override
    public int getItemViewType(int position, AbsEntity item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    /**
     * A negative size is shown as a fixed label instead of being passed to formatFileSize.
     */
    private String convertCurrentSize(long size) {
        if (size < 0) {
            return stringDecrypt("", 120);
        }
        return CommonUtil.formatFileSize(size);
    }

    /**
     * Anything that is not a DownloadEntity is treated elsewhere as a DownloadGroupEntity and cast
     * to it.
     */
    private boolean isSimpleDownload(AbsEntity absEntity) {
        return (absEntity instanceof DownloadEntity);
    }

    @Override
    public void onBindView(ViewBinding holder, final AbsEntity entity, int position, int viewType, ArrayList<AbsEntity> data) {

        // All row binding happens in handleProgress; the position and data arguments are not used.
        handleProgress(holder, entity);

    }

    @SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor"})
    private void handleProgress(ViewBinding holder, final AbsEntity entity) {
        ItemDownBinding binding = (ItemDownBinding) holder;

        // The percentage comes from integer division, e.g. 512 of 2048 bytes gives 512*100/2048 =
        // 25; a zero file size leaves it at 0 and avoids a division by zero.
        final int state = entity.getState();
        long fileSize = entity.getFileSize();
        long currentSize = entity.getCurrentProgress();
        String buttonStr = "", text = "";
        int progress = 0;
        if (fileSize != 0) {
            progress = (int) (currentSize * 100 / fileSize);
        }
        // Reset to visible because a recycled row may have been hidden by the complete branch
        // below.
        binding.progressBar.setVisibility(View.VISIBLE);

        // Each state group picks the button label; states not listed, such as STATE_CANCEL, leave
        // the label empty.
        switch (state) {
            case STATE_WAIT: {
                buttonStr = stringDecrypt(text, 120);
                break;
            }
            case STATE_RUNNING:
            case STATE_PRE:
            case STATE_POST_PRE: {
                buttonStr = stringDecrypt(text, 120);
                break;
            }
            case STATE_OTHER:
            case STATE_FAIL:
            case STATE_STOP:
                buttonStr = stringDecrypt(text, 120);
                break;
            case STATE_COMPLETE:
                buttonStr = stringDecrypt(text, 120);
                binding.progressBar.setProgress(100);
                binding.progressBar.setVisibility(View.INVISIBLE);
                // Scans the file path for single downloads or the directory path for groups, then
                // broadcasts an intent carrying the scanned URI once scanning reports back.
                MediaScannerConnection.scanFile(context, new String[]{isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getDirPath()}, null, (path, uri) -> {
                    Intent scanIntent = new Intent(stringDecrypt("", 120));
                    scanIntent.setData(uri);
                    context.sendBroadcast(scanIntent);
                });
                break;
            default:
                break;
        }

        binding.button.setText(buttonStr);
        binding.progressBar.setProgress(progress);
        try {
            RequestBuilder<Drawable> recourse;

            // Two fixed values of getStr() select bundled icons, tinted white on a
            // primary-coloured card with 14dp padding. Any other value is handed to Glide as the
            // image source, with no padding and no tint. An exception here, such as a null
            // getStr(), is only printed.
            if (entity.getStr().equals(stringDecrypt("", 120))) {
                binding.imageview1.setPadding(ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 14));
                binding.iconCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimary, ContextCompat.getColor(context, R.color.primary)));
                binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                recourse = Glide.with(context).load(R.drawable.down_icon1);
            } else if (entity.getStr().equals(stringDecrypt("", 120))) {
                binding.imageview1.setPadding(ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 14));
                binding.iconCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimary, ContextCompat.getColor(context, R.color.primary)));
                binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                recourse = Glide.with(context).load(R.drawable.down_icon2);
            } else {
                binding.imageview1.setPadding(ViewUtils.dpToPx(context, 0), ViewUtils.dpToPx(context, 0), ViewUtils.dpToPx(context, 0), ViewUtils.dpToPx(context, 0));
                binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                binding.imageview1.setImageTintList(null);
                recourse = Glide.with(context).load(entity.getStr());
            }
            recourse.into(binding.imageview1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is attached on every bind, so it always holds the entity from the latest
        // bind for this row.
        binding.button.setOnClickListener(new EntityClickListener(entity));
        String name = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFileName() : ((DownloadGroupEntity) entity).getAlias();
        binding.name.setText(name);
        // The completion time is formatted into the speed view, which is visible only for the
        // label checked below.
        Date date = new Date(entity.getCompleteTime());
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("", 120));
        binding.speed.setText(format.format(date));
        // When the label matches this fixed text, only the total size and the time are shown;
        // otherwise the row shows current size, a separator and total size, and the time is
        // hidden.
        if (buttonStr.equals(stringDecrypt("", 120))) {
            binding.fileSize.setText(CommonUtil.formatFileSize(entity.getFileSize()));
            binding.speed.setVisibility(View.VISIBLE);
        } else {
            binding.fileSize.setText(convertCurrentSize(currentSize) + stringDecrypt("", 120) + CommonUtil.formatFileSize(fileSize));
            binding.speed.setVisibility(View.INVISIBLE);
        }
        // Returning false leaves the long click unconsumed.
        binding.cardview.setOnLongClickListener(v -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 120), null).setNegativeButton(stringDecrypt("", 120), null);
            AlertDialog dialog = builder.create();
            dialog.setTitle(stringDecrypt("", 120));
            dialog.setMessage(stringDecrypt("", 120));
            // The button listeners are attached in onShow because AlertDialog.getButton has
            // buttons to return only once the dialog is shown.
            dialog.setOnShowListener(__ -> attachDialogButtons(DownAdapter.this, dialog, entity, __));
            // Window features must be requested before show().
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            return false;
        });
    }

    /**
     * Does nothing for a null entity or an id of -1; otherwise it dispatches to the Aria target
     * that matches the task type, and unknown types are ignored.
     */
    private void cancel(AbsEntity entity, boolean delete) {
        boolean flag = entity != null && entity.getId() != -1;
        if (!flag) {
            return;
        }
        int type = entity.getTaskType();
        if (type == STYPE_FTP) {
            Aria.download(context)
                    .loadFtp(entity.getId())
                    .ignoreCheckPermissions()
                    .cancel(delete);
        } else if (type == STYPE_FTP_DIR) {
            FtpDirNormalTarget target = Aria.download(context)
                    .loadFtpDir(entity.getId())
                    .ignoreCheckPermissions();
            target.cancel(delete);
        } else if (type == STYPE_GROUP) {
            GroupNormalTarget target = Aria.download(context)
                    .loadGroup(entity.getId())
                    .ignoreCheckPermissions();
            target.cancel(delete);
        } else if (type == STYPE_HTTP || type == STYPE_M3U8) {
            HttpNormalTarget target = Aria.download(context)
                    .load(entity.getId())
                    .ignoreCheckPermissions();
            target.cancel(delete);
        }
    }

    /**
     * Uses the same null and id guard as cancel; stop calls are issued only for FTP, group, HTTP
     * and M3U8 types.
     */
    private void stop(AbsEntity entity) {
        boolean flag = entity != null && entity.getId() != -1;
        if (!flag) {
            return;
        }
        int type = entity.getTaskType();
        if (type == STYPE_FTP) {
            FtpNormalTarget target = Aria.download(context)
                    .loadFtp(entity.getId())
                    .ignoreCheckPermissions();
            target.stop();
        } else if (type == STYPE_FTP_DIR) {
        } else if (type == STYPE_GROUP) {
            GroupNormalTarget target = Aria.download(context)
                    .loadGroup(entity.getId())
                    .ignoreCheckPermissions();
            target.stop();
        } else if (type == STYPE_HTTP || type == STYPE_M3U8) {
            HttpNormalTarget target = Aria.download(context)
                    .load(entity.getId())
                    .ignoreCheckPermissions();
            target.stop();
        }
    }

    /**
     * Unlike stop and cancel, there is no null or id check; onClick calls this only when the id is
     * not negative.
     */
    private void resume(AbsEntity entity) {
        int type = entity.getTaskType();
        if (type == STYPE_FTP) {
            FtpNormalTarget target = Aria.download(context)
                    .loadFtp(entity.getId())
                    .ignoreCheckPermissions();
            target.resume(true);
        } else if (type == STYPE_FTP_DIR) {
            FtpDirNormalTarget target = Aria.download(context)
                    .loadFtpDir(entity.getId())
                    .ignoreCheckPermissions();
            target.resume(true);
        } else if (type == STYPE_GROUP) {
            GroupNormalTarget target = Aria.download(context)
                    .loadGroup(entity.getId())
                    .ignoreCheckPermissions();
            target.resume(true);
        } else if (type == STYPE_HTTP || type == STYPE_M3U8) {
            HttpNormalTarget target = Aria.download(context)
                    .load(entity.getId())
                    .ignoreCheckPermissions();
            target.resume(true);
        }
    }

    /**
     * Creates a new task from the entity's key (URL), or from the URL list for groups; onClick
     * uses this when the entity has a negative id.
     */
    private void start(AbsEntity entity) {
        int type = entity.getTaskType();
        if (type == STYPE_FTP) {
            FtpBuilderTarget builderTarget = Aria.download(context)
                    .loadFtp(entity.getKey())
                    .ignoreCheckPermissions();
            builderTarget.create();
        } else if (type == STYPE_FTP_DIR) {
        } else if (type == STYPE_GROUP) {
            DownloadGroupEntity group = (DownloadGroupEntity) entity;
            GroupBuilderTarget target = Aria.download(context)
                    .loadGroup(group.getUrls())
                    .ignoreCheckPermissions();
            target.create();
        } else if (type == STYPE_HTTP || type == STYPE_M3U8) {
            HttpBuilderTarget builderTarget = Aria.download(context)
                    .load(entity.getKey())
                    .ignoreCheckPermissions();
            builderTarget.create();
        }
    }

    /**
     * Holds the entity captured at bind time and maps its state to an action when the row button
     * is clicked.
     */
    public final class EntityClickListener implements View.OnClickListener {
        public final AbsEntity entity;

        public EntityClickListener(AbsEntity entity) {
            this.entity = entity;
        }

        @Override
        public final void onClick(View v) {
            final AbsEntity entity = this.entity;
            switch (entity.getState()) {
                case STATE_OTHER:
                case STATE_FAIL:
                case STATE_STOP:
                case STATE_WAIT:
                case STATE_PRE:
                case STATE_POST_PRE:
                    // A negative id is taken to mean no task record exists yet, e.g. id -1 leads
                    // to start and id 5 leads to resume.
                    if (entity.getId() < 0) {
                        start(entity);
                    } else {
                        resume(entity);
                    }
                    break;
                case STATE_RUNNING:
                    stop(entity);
                    break;
                case STATE_COMPLETE: {
                    Context mContext = context;
                    // Opens a file path for single downloads or a directory path for groups, using
                    // the same cast rule as isSimpleDownload.
                    String filePath = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getDirPath();
                    try {
                        File file = new File(filePath);
                        Uri uri;
                        // From API 24 on, the file is exposed through FileProvider with an
                        // authority of the package name plus a suffix; older versions use a plain
                        // file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ViewUtils.decodeString(""), file);
                        } else {
                            uri = Uri.fromFile(file);
                        }

                        mContext.grantUriPermission(mContext.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The MIME type is derived from the path so the chooser can match a viewer
                        // app.
                        String mimeType = MimeUtils.getMimeType(filePath);
                        Intent intent = new Intent(ViewUtils.decodeString(""));
                        intent.addCategory(ViewUtils.decodeString(""));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, mimeType);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }

        }
    }

    /**
     * Scans the keys one by one and returns the stored index, or -1 when the key is absent.
     */
    private synchronized int indexItem(String key) {
        for (String str : mPositions.keySet()) {
            if (str.equals(key)) {
                return mPositions.get(str);
            }
        }
        return -1;
    }

    /**
     * URL for single downloads, group hash for groups, empty string for any other type; these keys
     * index mPositions.
     */
    private String getKey(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    /**
     * Looks the row up by entity.getKey(), skips unknown or stale positions, and passes the entity
     * as a change payload for a partial rebind.
     */
    public synchronized void setProgress(AbsEntity entity) {
        int position = indexItem(entity.getKey());
        if (position == -1 || position >= data.size()) return;
        data.set(position, entity);
        notifyItemChanged(position, entity);
    }

    @SuppressLint("NotifyDataSetChanged")
    public synchronized void updateState(AbsEntity entity) {

        if (entity.getState() == STATE_CANCEL) {
            removeItem(entity);
        } else {
            int position = indexItem(getKey(entity));
            if (position == -1 || position >= data.size()) return;
            data.set(position, entity);
            notifyItemChanged(position);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private synchronized void removeItem(AbsEntity entity) {
        data.remove(entity);
        mPositions.clear();
        int index = 0;
        for (AbsEntity entity1 : data) {
            mPositions.put(getKey(entity1), index);
            index++;
        }
        notifyDataSetChanged();
    }

    /**
     * Both buttons dismiss the dialog and remove the row before cancelling the task. The positive
     * button passes false as the delete flag and the negative button passes true.
     */
    public static void attachDialogButtons(DownAdapter downAdapter, AlertDialog dialog, AbsEntity entity, DialogInterface _dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            downAdapter.removeItem(entity);
            downAdapter.cancel(entity, false);
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view -> {
            dialog.dismiss();
            downAdapter.removeItem(entity);
            downAdapter.cancel(entity, true);
        });
    }
}
