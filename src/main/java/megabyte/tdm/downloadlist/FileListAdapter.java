/*
 * Backs a file list view with the entries of one directory and applies the file menu actions to
 * them. fileNames holds the sorted names shown in the rows, and refresh reads them again after
 * each change. selectedFiles holds the marked names, which are plain names relative to currentDir
 * and become File objects only through resolveFile. getView reuses row views through a ViewHolder
 * and picks an icon or thumbnail for each row. handleMenuItem runs the make-dir, copy, cut, paste,
 * rename, delete and mark actions, and gives its dialog listeners the adapter so they can reach
 * currentDir, selectedFiles and refresh.
 */
package megabyte.tdm.downloadlist;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.common.BitmapCache;
import megabyte.tdm.settings.FileChangeListener;
import megabyte.tdm.fileops.FileDeleter;
import megabyte.tdm.files.clipboard.Clipboard;
import megabyte.tdm.ui.DialogFactory;
import megabyte.tdm.ui.FileType;
import megabyte.tdm.ui.FileTypeResolver;
import megabyte.tdm.ui.FileUtils;
import megabyte.tdm.ui.IconProvider;
import megabyte.tdm.ui.MediaStoreHelper;

import vdd.tordw.R;

public final class FileListAdapter extends BaseAdapter {
    
    private static final String PARENT_DIR = "..";
    private static final String CURRENT_DIR = ".";
    
    FragmentActivity activity;
    /**
     * Marked entries, stored by the same name strings as in fileNames; a row's checkbox is ticked
     * when its name is in this set. It is cleared whenever those names stop describing
     * currentDir's entries: after rename, delete and navigateUp.
     */
    Set selectedFiles;
    FileChangeListener imageLoader;
    MediaStoreHelper mediaStore;
    /**
     * Directory being listed; every relative name in fileNames and selectedFiles is resolved
     * against it, so changing it needs a selection clear and a refresh.
     */
    String currentDir;
    
    /**
     * Sorted row names indexed by list position; refresh replaces it as a whole rather than
     * editing it.
     */
    private List fileNames;
    private BitmapCache bitmapCache;
    
    private IconProvider iconProvider;
    
    Clipboard clipboard;
    SelectionCallback selectionCallback;
    
    private ItemClickListener itemClickListener;
    private CheckChangeListener checkChangeListener;
    private DeleteConfirmationHandler deleteConfirmationHandler;
    
    public FileListAdapter(FragmentActivity activity, String currentDir,
                           Clipboard clipboard, SelectionCallback selectionCallback,
                           FileChangeListener imageLoader) {
        
        // One instance of each listener is made here and shared by every row and dialog this
        // adapter creates.
        this.selectedFiles = new HashSet();
        this.bitmapCache = new BitmapCache();
        this.itemClickListener = new ItemClickListener(this);
        this.checkChangeListener = new CheckChangeListener(this);
        this.deleteConfirmationHandler = new DeleteConfirmationHandler(this);
        
        this.activity = activity;
        this.currentDir = currentDir;
        this.clipboard = clipboard;
        this.selectionCallback = selectionCallback;
        this.imageLoader = imageLoader;
        // listFiles reads currentDir, so it has to run after currentDir is assigned above.
        this.fileNames = this.listFiles();
        this.mediaStore = new MediaStoreHelper(activity.getContentResolver());
        this.iconProvider = new IconProvider(activity);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no view is available for reuse: inflate a row, attach the
        // shared listeners once, and keep the child views in a ViewHolder tag so later calls skip
        // findViewById.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.file_manager_file_list_row, null);
            
            ViewHolder holder = new ViewHolder();

            holder.fileTypeImage = (ImageView) convertView.findViewById(R.id.fileManagerFileTypeImage);
            holder.fileName = (TextView) convertView.findViewById(R.id.fileManagerFileName);
            holder.markCheckBox = (CheckBox) convertView.findViewById(R.id.fileManagerFileMarkCheckBox);
            holder.markCheckBox.setOnCheckedChangeListener(this.checkChangeListener);
            
            convertView.setOnClickListener(this.itemClickListener);
            convertView.setTag(holder);
        }
        
        String name = this.getNameAt(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        
        ImageView fileImageView = holder.fileTypeImage;
        // "." and ".." resolve to the current directory and its parent, so those rows get the
        // directory icon.
        File file = this.resolveFile(name);
        
        // icon indices: 0 directory, 1 audio, 2 video, 3 image, 4 other file
        if(file.isDirectory()) {
            fileImageView.setImageResource(this.iconProvider.getIconResource(0));
        } else {
            // The extension alone picks the category. Video and image rows go through
            // loadThumbnail with their default icon as the placeholder; audio and every other type
            // get a fixed icon.
            String ext = FileUtils.getExtension(name);
            FileType type = FileTypeResolver.fromExtension(ext);
            
            switch(type) {
                case VIDEO:
                    VideoThumbnailRequest thumbnailRequest = new VideoThumbnailRequest(file);
                    this.loadThumbnail(fileImageView, thumbnailRequest, this.iconProvider.getIconResource(2));
                    break;
                case IMAGE:
                    ImageThumbnailRequest imageRequest = new ImageThumbnailRequest(file);
                    this.loadThumbnail(fileImageView, imageRequest, this.iconProvider.getIconResource(3));
                    break;
                case AUDIO:
                    fileImageView.setImageResource(this.iconProvider.getIconResource(1));
                    break;
                default:
                    fileImageView.setImageResource(this.iconProvider.getIconResource(4));
            }
        }
        
        holder.fileName.setText(name);
        // The tag is set before setChecked because setChecked fires the checkbox's change listener
        // when the state flips, and a reused row would otherwise still carry the previous row's
        // name at that moment.
        holder.markCheckBox.setTag(name);
        holder.markCheckBox.setChecked(this.selectedFiles.contains(name));

        return convertView;
    }
    
    /**
     * Reads the directory again, applying the hidden-file setting that is current now, and redraws
     * every row.
     */
    public void refresh() {
        this.fileNames = this.listFiles();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return this.fileNames.size();
    }
    
    @Override
    public Object getItem(int position) {
        return this.getNameAt(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an entry across a refresh that adds or
        // removes names.
        return position;
    }
    
    /**
     * Returns false only for item ids it does not handle, leaving them to other menu handlers.
     * Handled actions return true even when they end in an error toast.
     */
    public boolean handleMenuItem(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.fileManagerMakeDir:
                AlertDialog makeDirDialog = new AlertDialog.Builder(this.activity).create();
                LayoutInflater makeDirFactory = this.activity.getLayoutInflater();
                // The dialog's EditText goes to MakeDirClickListener, which reads the typed name
                // only when the create button is pressed.
                EditText makeDirDialogView = (EditText) makeDirFactory.inflate(R.layout.file_manager_make_dir_dialog, null);
                
                makeDirDialog.setTitle(R.string.makeDirDialogTitle);
                makeDirDialog.setView(makeDirDialogView);

                makeDirDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getResources().getString(R.string.createBtn), new MakeDirClickListener(this, makeDirDialogView));
                makeDirDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getResources().getString(R.string.cancelBtn), new MakeDirCancelListener(this, makeDirDialog));

                makeDirDialog.show();
                break;
            case R.id.fileManagerCopy:
                if(this.selectedFiles.isEmpty()) {
                    Toast.makeText(this.activity, R.string.noFileSelectedErrorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // Names are resolved against currentDir at copy time, so the clipboard gets
                    // full File objects instead of names that depend on the directory.
                    this.clipboard.copy(this.resolveSelectedFiles());
                }
                break;
            case R.id.fileManagerCut:
                if(this.selectedFiles.isEmpty()) {
                    Toast.makeText(this.activity, R.string.noFileSelectedErrorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    this.clipboard.cut(this.resolveSelectedFiles());
                }
                break;
            case R.id.fileManagerPaste:
                if(this.clipboard.isEmpty()) {
                    Toast.makeText(this.activity, R.string.clipBoardEmptyErrorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    new PasteTask(this).execute();
                }
                break;
            case R.id.fileManagerRename:
                if(this.selectedFiles.isEmpty()) {
                    Toast.makeText(this.activity, R.string.noFileSelectedErrorMsg, Toast.LENGTH_SHORT).show();
                } else if(this.selectedFiles.size() > 1) {
                    Toast.makeText(this.activity, R.string.fileRenameToManySelectedFilesErrorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // The only marked name; its File becomes the original file that
                    // RenameClickListener moves, and its file name pre-fills the input.
                    String name = (String) this.selectedFiles.iterator().next();
                    File f = this.resolveFile(name);
                    
                    AlertDialog renameDialog = new AlertDialog.Builder(this.activity).create();
                    LayoutInflater renameDialogfactory = this.activity.getLayoutInflater();
                    EditText renameDialogView = (EditText) renameDialogfactory.inflate(R.layout.file_manager_rename_dialog, null);
                    renameDialogView.setText(f.getName());
                    
                    renameDialog.setTitle(R.string.renameDialogTitle);
                    renameDialog.setView(renameDialogView);

                    renameDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getResources().getString(R.string.renameBtn), new RenameClickListener(this, renameDialogView, f));
                    renameDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getResources().getString(R.string.cancelBtn), new RenameCancelListener(this, renameDialog));
                    renameDialog.show();
                }
                break;
            case R.id.fileManagerDelete:
                if(this.selectedFiles.isEmpty()) {
                    Toast.makeText(this.activity, R.string.noFileSelectedErrorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // The delete-confirmation setting decides whether a confirm dialog comes first
                    // or deleteSelected runs right away.
                    if(AppSettings.isDeleteConfirmationEnabled()) {
                        DialogFactory.createConfirmDialog(this.activity, this.deleteConfirmationHandler).show();
                    } else {
                        this.deleteSelected();
                    }
                }
                break;
            case R.id.fileManagerMarkAll:
                // Clear first, then add every shown name, so marks on names that are no longer
                // listed do not remain; refresh then redraws all checkboxes as ticked.
                this.selectedFiles.clear();
                this.selectedFiles.addAll(this.fileNames);
                this.refresh();
                break;
            case R.id.fileManagerUnMarkAll:
                this.selectedFiles.clear();
                this.refresh();
                break;
            default:
                return false;
        }
        
        return true;
    }
    
    public String getCurrentDir() {
        return this.currentDir;
    }
    
    final void deleteSelected() {
        // Resolution must come before the clear, because resolveSelectedFiles reads selectedFiles.
        List files = this.resolveSelectedFiles();
        this.selectedFiles.clear();
        
        // A single regular file is deleted inline, dropped from the media store and the list is
        // refreshed. Anything else, such as one marked folder or two marked files, goes to
        // DeleteTask.
        if(files.size() == 1 && ((File) files.get(0)).isFile()) {
            FileDeleter deleter = new FileDeleter((File) files.get(0));
            deleter.delete();
            this.mediaStore.removeFile((File) files.get(0));
            this.refresh();
        } else {
            new DeleteTask(this, files).execute();
        }
    }
    
    private List resolveSelectedFiles() {
        List files = new ArrayList(this.selectedFiles.size());
        Iterator names = this.selectedFiles.iterator();
        
        while(names.hasNext()) {
            files.add(this.resolveFile((String) names.next()));
        }
        
        return files;
    }
    
    /**
     * Joins each marked name onto currentDir with new File(dir, name); for example, "a.txt" in
     * "/sdcard" gives "/sdcard/a.txt".
     */
    public List getSelectedPaths() {
        List paths = new ArrayList(this.selectedFiles.size());
        Iterator names = this.selectedFiles.iterator();
        
        while(names.hasNext()) {
            paths.add(new File(this.currentDir, (String) names.next()));
        }
        
        return paths;
    }
    
    /**
     * Maps a row name to a File. "." gives currentDir itself, ".." gives the path from
     * FileUtils.getParentPath, and any other name is joined as a child, e.g. "x.mp4" in
     * "/sdcard/Download" gives "/sdcard/Download/x.mp4".
     */
    File resolveFile(String name) {
        if(name.equals(CURRENT_DIR)) {
            return new File(this.currentDir);
        }
        
        if(name.equals(PARENT_DIR)) {
            return new File(FileUtils.getParentPath(this.currentDir));
        }
        
        return new File(this.currentDir, name);
    }
    
    /**
     * The selection is cleared because marked names belong to the directory being left; currentDir
     * is stored as an absolute path.
     */
    public void navigateUp() {
        File parentDir = this.resolveFile(PARENT_DIR);
        this.selectedFiles.clear();
        this.currentDir = parentDir.getAbsolutePath();
        this.refresh();
    }
    
    private String getNameAt(int index) {
        return (String) this.fileNames.get(index);
    }
    
    /**
     * With previews on, a cached bitmap is shown at once. On a cache miss, the default icon is
     * decoded and shown as a placeholder, and a ThumbnailLoadTask is started with the view, the
     * cache, the request and that placeholder. With previews off, only the default icon is shown.
     */
    private void loadThumbnail(ImageView imageView, ThumbnailRequest thumbnailRequest, int defaultIconResourceId) {
        Bitmap thumbnail = null;
        
        if(AppSettings.isThumbnailPreviewEnabled()) {
            thumbnail = this.bitmapCache.get(thumbnailRequest.getKey());
            
            if(thumbnail == null) {
                thumbnail = BitmapFactory.decodeResource(this.activity.getResources(), defaultIconResourceId);
                new ThumbnailLoadTask(imageView, this.bitmapCache, thumbnailRequest, thumbnail).execute();
            }
        } else {
            thumbnail = BitmapFactory.decodeResource(this.activity.getResources(), defaultIconResourceId);
        }
        
        imageView.setImageBitmap(thumbnail);
    }
    
    private List listFiles() {
        List fileNames = FileUtils.listFileNames(this.currentDir);
        List shownNames;

        // Hiding drops every name that starts with a dot, e.g. ".nomedia", and also "." and ".."
        // if they are listed.
        if(!AppSettings.isShowHiddenFiles()) {
            shownNames = new ArrayList(fileNames.size());
            Iterator fileNamesIterator = fileNames.iterator();
            
            while(fileNamesIterator.hasNext()) {
                String fileName = (String) fileNamesIterator.next();
                
                if(!fileName.startsWith(".")) {
                    shownNames.add(fileName);
                }
            }
        } else {
            // When hidden files are shown, the list from FileUtils is used as is, and the sort
            // below orders that same list in place.
            shownNames = fileNames;
        }
        
        // Natural String order, so it is case-sensitive: "B.txt" sorts before "a.txt".
        Collections.sort(shownNames);
        
        return shownNames;
    }
}
