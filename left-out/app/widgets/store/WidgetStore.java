/*
 * Holds a kind number and two untyped slots, primary and secondary, whose contents depend on which
 * constructor built the instance; each method casts the slots to the types it needs. The method
 * groups are these: a type-to-constructor lookup over a creator map, a message-type registry made
 * of an ordered list plus a map, an int lookup array kept in step with positioned span items,
 * view-bounds tests through a shared BoundsFlags helper, holder flag records kept in an
 * IndexedMap, action-mode callbacks, emoji span setup, and fragment lifecycle forwarding. A method
 * called on an instance whose slots hold other types fails at its first cast or dereference, so
 * each method must be paired with a matching constructor.
 */
package app.widgets.store;

import common.CollectionConstructor;
import common.ReflectiveConstructor;

import shared.ErrorConstructor;

import compat.HolderInfo;
import compat.InsetsRequests;
import compat.ViewAnimation;
import compat.ViewSupport;

import resources.ImageResource;

import android.animation.Animator;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.emoji2.text.n_2;
import androidx.emoji2.text.v_2;
import androidx.emoji2.text.w_2;
import androidx.emoji2.text.x_2;
import androidx.fragment.app.E_2;
import androidx.fragment.app.o_2;

import com.bumptech.glide.load.data.j_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.f;

import listeners.ChangeListener;

import delegate.ActivityDelegate;
import delegate.FadeOutListener;
import delegate.HostActivity;

import recycler.BoundsCallback;
import recycler.BoundsFlags;
import recycler.HolderRecord;
import recycler.ItemHolder;
import recycler.SpanItem;

import menus.CompatMenu;
import menus.MenuWrapper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import collection.CollectionMarkers;
import collection.CompactSet;
import collection.IndexedMap;
import collection.LongSparseMap;

public class WidgetStore implements CompletionListener, InsetsListener, SuccessListener, CheckedListener, n_2, ChangeListener {
	/**
	 * Set by every constructor; in this class only toString reads it, printing the primary map for
	 * kind 24.
	 */
	public final int kind;
	/**
	 * Untyped slot whose meaning depends on the constructor; each method's casts show what it must
	 * hold.
	 */
	public Object primary;
	public Object secondary;

	/**
	 * Kinds 4, 5 and 29 get dedicated pairs, and every other kind gets an AtomicReference with an
	 * empty CompactSet. Kind 4's ArrayList/HashMap pair is the one getOrCreateList and
	 * findMatchingItems cast to.
	 */
	public WidgetStore(int kind) {
		this.kind = kind;
		// The kind selects which pair of backing objects is created.
		switch(kind) {
			case  4:
				primary = new ArrayList<>();
				secondary = new HashMap<>();
				break;
			case  5:
				primary = new Rect();
				secondary = new Rect();
				break;
			case 29:
				primary = new IndexedMap(0);
				secondary = new LongSparseMap();
				break;
			default: {
				primary = new AtomicReference<>();
				secondary = new CompactSet(0);
			}
		}
	}

	/**
	 * Leaves both slots null, which ensureCapacity, insertGap and removeRange tolerate: the first
	 * allocates the array lazily, and the other two return early.
	 */
	public WidgetStore(int kind, boolean flag) {
		this.kind = kind;
	}

	/**
	 * Kind 15 holds either an Animator in secondary or an Animation in primary, with the other
	 * slot null.
	 */
	public WidgetStore(Animator animator) {
		kind = 15;
		primary = null;
		secondary = animator;
	}

	public WidgetStore(Animation animation) {
		kind = 15;
		primary = animation;
		secondary = null;
	}

	public WidgetStore(EditText editText) {
		kind = 2;
		primary = editText;
		// The watcher is attached before the editable factory is installed, and both reference the
		// same edit text.
		emoji.EmojiInputWatcher w = new emoji.EmojiInputWatcher(editText);
		secondary = w;
		editText.addTextChangedListener(w);
		// Double-checked creation: the outer test skips locking once the factory exists, and the
		// inner test stops two threads that both saw null from each building one.
		if(emoji.WatcherEditableFactory.instance == null) {
			Object lock;
			lock = emoji.WatcherEditableFactory.lock;
			synchronized(lock) {
				if(emoji.WatcherEditableFactory.instance == null) {
					emoji.WatcherEditableFactory factory = new emoji.WatcherEditableFactory();
					try {
						// A failure loading this class is ignored; the factory is still stored as
						// the shared instance.
						emoji.WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, emoji.WatcherEditableFactory.class.getClassLoader());
					} catch (Throwable th) {
                    }
					emoji.WatcherEditableFactory.instance = factory;
				}
			}
		}
		// Runs on every construction, so every wrapped edit text gets the same shared factory.
		editText.setEditableFactory(emoji.WatcherEditableFactory.instance);
	}

	public WidgetStore(E_2 fragment) {
		kind = 16;
		primary = new CopyOnWriteArrayList<>();
		secondary = fragment;
	}

	public WidgetStore(j_2 fallback) {
		kind = 20;
		primary = new HashMap<>();
		secondary = fallback;
	}

	public WidgetStore(AppMeasurementSdk sdk, tracking.EventSink api) {
		kind = 6;
		secondary = api;
		// The listener is built with a reference back to this instance; primary becomes an empty
		// HashSet only after registration.
		sdk.a(new measurement.MeasurementListener(0, this));
		primary = new HashSet<>();
	}

	public WidgetStore(BoundsCallback manager) {
		kind = 28;
		primary = manager;
		// findViewInRange and isViewVisible both overwrite this one helper's fields on every call,
		// and its flags start at 0.
		BoundsFlags helper = new BoundsFlags();
		helper.flags = 0;
		secondary = helper;
	}
	
	public WidgetStore(String filename, access.Accessor apiImpl, com.bumptech.glide.manager.a_2 executor) {
		kind = 21;
		// Kind 21 keeps the filename in secondary and the accessor in primary.
		secondary = filename;
		primary = apiImpl;
	}

	/**
	 * Returns null for a concrete class, otherwise an error message. Interfaces are tested first
	 * because their modifiers also carry the abstract bit.
	 */
	public static String checkInstantiable(Class rawType) {
		int m = rawType.getModifiers();
		if(Modifier.isInterface(m)) return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(rawType.getName());
		if(!Modifier.isAbstract(m)) return null;
		return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + rawType.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
    }

	/**
	 * Only an AnimatedImageDrawable is wrapped, as an ImageResource of kind 2; any other drawable
	 * result raises IOException.
	 */
	public static ImageResource decodeAnimatedImage(ImageDecoder.Source src, int frameCount, int size, options.DecodeOptions bitmapPool) throws IOException {
		Drawable drawable = ImageDecoder.decodeDrawable(src, new imaging.DecodeListener(frameCount, size, bitmapPool));
		if(drawable instanceof AnimatedImageDrawable) {
			return new ImageResource(2, (AnimatedImageDrawable) drawable);
		}
		throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

	// Grows the lookup array; new slots are filled with -1.
	public void ensureCapacity(int capacity) {
		int[] temp = (int[]) secondary;
		// First allocation uses max(capacity, 10) + 1 slots, so capacity 4 gives 11.
		if(temp == null) {
			secondary = new int[Math.max(capacity, 10) + 1];
			Arrays.fill((int[]) secondary, -1);
		} else if(capacity >= temp.length) {
			int i;
			// The length doubles until it exceeds capacity: length 11 with capacity 30 goes 22,
			// then 44. A capacity below the current length changes nothing.
			for(i = temp.length; i <= capacity; i *= 2);
			secondary = new int[i];
			System.arraycopy(temp, 0, (int[]) secondary, 0, temp.length);
			int[] grown = (int[]) secondary;
			Arrays.fill(grown, temp.length, grown.length, -1);
		}
	}

	/**
	 * Walks children from fromIndex toward toIndex, excluding toIndex, in either direction. It
	 * returns the first child that matches acceptPreds at once, otherwise the last child that
	 * matched returnPred, or null. A zero flag set turns that test off.
	 */
	public View findViewInRange(int fromIndex, int toIndex, int acceptPreds, int returnPred) {
		BoundsFlags helper = (BoundsFlags) secondary;
		BoundsCallback layout = (BoundsCallback) primary;
		int start = layout.getParentStart();
		int end = layout.getParentEnd();
		int next = toIndex > fromIndex ? 1 : -1;
		View possibleMatch = null;
		for(int i = fromIndex; i != toIndex; i += next) {
			View child = layout.getChildAt(i);
			int childStart = layout.getChildStart(child);
			int childEnd = layout.getChildEnd(child);
			// matches() reads these four bounds, so they are refreshed for each child before flags
			// are set.
			helper.parentStart = start;
			helper.parentEnd = end;
			helper.childStart = childStart;
			helper.childEnd = childEnd;
			if(acceptPreds != 0) {
				helper.flags = acceptPreds;
				if(helper.matches()) return child;
			}
			if(returnPred != 0) {
				helper.flags = returnPred;
				if(helper.matches()) possibleMatch = child;
			}
		}
		return possibleMatch;
    }

	/**
	 * Tries in order: the EnumSet or EnumMap special constructor, then a no-argument constructor,
	 * then a default collection or map implementation, then an error constructor or the reflective
	 * fallback. A non-null creator entry for type or rawType ends the call with
	 * ClassCastException.
	 */
	public com.google.gson.internal.l_2 createConstructor(types.TypeKey typeKey, boolean faithfulBacking) {
		Type type = typeKey.type;
		Class rawType = typeKey.rawType;
		Map instanceCreators = (Map) primary;
		if(instanceCreators.get(type) != null) throw new ClassCastException();
		if(instanceCreators.get(rawType) != null) throw new ClassCastException();
		com.google.gson.internal.a_2 specialConstructor;
		if(EnumSet.class.isAssignableFrom(rawType)) {
			specialConstructor = new com.google.gson.internal.a_2(0, type);
		} else if(rawType == EnumMap.class) {
			specialConstructor = new com.google.gson.internal.a_2(1, type);
		} else {
			specialConstructor = null;
		}
		if(specialConstructor != null) return specialConstructor;
		f.e((List) secondary);
		com.google.gson.internal.l_2 defaultConstructor = null;
		int m = rawType.getModifiers();
		// Abstract types skip the constructor lookup, and so do interfaces, whose modifiers
		// include abstract.
		if(!Modifier.isAbstract(m)) {
			Constructor<?> constructor;
			try {
				// A null parameter array means no parameters, so this finds the no-argument
				// constructor at any visibility, which is why setAccessible follows.
				constructor = rawType.getDeclaredConstructor(null);
			} catch (NoSuchMethodException e) {
				constructor = null;
			}
			if(constructor != null) {
				access.Accessor result = reflect.ReflectionSupport.accessor;
				String exceptionDescription;
				try {
					constructor.setAccessible(true);
					exceptionDescription = null;
				} catch (Exception e) {
					// The access failure is not thrown; its message is carried in an
					// ErrorConstructor of kind 3 that is returned instead.
					exceptionDescription = "Failed making constructor '" + reflect.ReflectionSupport.describe(constructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage() + reflect.ReflectionSupport.troubleshootingHint(e);
				}
				if(exceptionDescription != null) {
					defaultConstructor = new ErrorConstructor(3, exceptionDescription);
				} else {
					defaultConstructor =  new ReflectiveConstructor(5, constructor);
				}
			}
		}
		if(defaultConstructor != null) return defaultConstructor;
		CollectionConstructor impl;
		if(Collection.class.isAssignableFrom(rawType)) {
			// Each test asks whether the declared type is the listed class or one of its
			// supertypes, so order decides: List or Collection takes the ArrayList branch (19),
			// while Set fails that test and reaches LinkedHashSet (22).
			if(rawType.isAssignableFrom(ArrayList.class)) {
				impl = new CollectionConstructor(19);
			} else if(rawType.isAssignableFrom(LinkedHashSet.class)) {
				impl = new CollectionConstructor(22);
			} else if(rawType.isAssignableFrom(TreeSet.class)) {
				impl = new CollectionConstructor(23);
			} else if(rawType.isAssignableFrom(ArrayDeque.class)) {
				impl = new CollectionConstructor(24);
			} else {
				impl = null;
			}
		} else if(Map.class.isAssignableFrom(rawType)) {
			// The LinkedTreeMap branch is taken for a non-parameterized type, or when f.g of the
			// first type argument is String. Map<String,Integer> gets 25, while
			// Map<Integer,String> falls through to LinkedHashMap and gets 26.
			if(rawType.isAssignableFrom(LinkedTreeMap.class) && (!(type instanceof ParameterizedType) || (((ParameterizedType) type).getActualTypeArguments().length != 0 && f.g(((ParameterizedType) type).getActualTypeArguments()[0]) == String.class))) {
				impl = new CollectionConstructor(25);
			} else if(rawType.isAssignableFrom(LinkedHashMap.class)) {
				impl = new CollectionConstructor(26);
			} else if(rawType.isAssignableFrom(TreeMap.class)) {
				impl = new CollectionConstructor(27);
			} else if(rawType.isAssignableFrom(ConcurrentHashMap.class)) {
				impl = new CollectionConstructor(20);
			} else if(rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
				impl = new CollectionConstructor(21);
			} else {
				impl = null;
			}
		} else {
			impl = null;
		}
		if(impl != null) return impl;
		// Reached only when nothing above applied: interfaces and abstract types get their
		// specific message, and concrete types without a usable no-argument constructor depend on
		// faithfulBacking.
		String exceptionMessage = checkInstantiable(rawType);
		if(exceptionMessage != null) return new ErrorConstructor(3, exceptionMessage);
		if(!faithfulBacking) {
			String message = "Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type.";
			return new ErrorConstructor(3, message);
        }
		// With faithfulBacking true, a ReflectiveConstructor of kind 6 is built from the raw class
		// alone.
		return new ReflectiveConstructor(6, rawType);
    }

	/**
	 * Under the instance lock, records messageType once in the ordered list and returns its
	 * observer list from the map, storing a new empty one on first use. The live stored list is
	 * returned, so additions by callers are kept.
	 */
	public List getOrCreateList(String messageType) {
		List observers;
		synchronized(this) {
			if(!((ArrayList) primary).contains(messageType)) {
				((ArrayList) primary).add(messageType);
			}
			observers = (List) ((HashMap) secondary).get(messageType);
			if(observers == null) {
				observers = new ArrayList();
				((HashMap) secondary).put(messageType, observers);
			}
		}
		return observers;
	}

	/**
	 * Visits message types in registration order and collects each distinct resourceClass whose
	 * entry has a dataClass that is a supertype of observerClass and a resourceClass that is a
	 * subtype of typeClass. contains() keeps duplicates out, so the first-seen order is kept.
	 */
	public ArrayList findMatchingItems(Class observerClass, Class typeClass) {
		ArrayList possibleEntries;
		synchronized(this) {
			possibleEntries = new ArrayList();
			ArrayList<String> messageTypes = (ArrayList) primary;
			Iterator<String> messageIterator = ((ArrayList<String>) messageTypes).iterator();
			while(messageIterator.hasNext()) {
				String messageType = messageIterator.next();
				List entries = (List<registry.RegistryEntry>) ((HashMap) secondary).get(messageType);
				if(entries != null) {
					Iterator<registry.RegistryEntry> entryIterator = entries.iterator();
					while(entryIterator.hasNext()) {
						registry.RegistryEntry entry = entryIterator.next();
						boolean match = entry.dataClass.isAssignableFrom(observerClass) && typeClass.isAssignableFrom(entry.resourceClass);
						if(match && !possibleEntries.contains(entry.resourceClass)) {
							possibleEntries.add(entry.resourceClass);
						}
					}
				}
			}
		}
		return possibleEntries;
	}

	/**
	 * Applies the fixed flag mask 24579 to one view's bounds against the parent's bounds and
	 * returns matches() for it.
	 */
	public boolean isViewVisible(View view) {
		BoundsFlags helper = (BoundsFlags) secondary;
		BoundsCallback layout = (BoundsCallback) primary;
		int boundsStart = layout.getParentStart();
		int boundsEnd = layout.getParentEnd();
		int viewStart = layout.getChildStart(view);
		int viewEnd = layout.getChildEnd(view);
		helper.parentStart = boundsStart;
		helper.parentEnd = boundsEnd;
		helper.childStart = viewStart;
		helper.childEnd = viewEnd;
		helper.flags = 24579;
		return helper.matches();
	}

	/**
	 * Opens gapSize slots at startIndex and returns early when there is no array or startIndex is
	 * past its end. With length 11, start 2 and gap 3, indices 2 to 7 move to 5 to 10, the old 8
	 * to 10 are dropped, and 2 to 4 become -1.
	 */
	public void insertGap(int startIndex, int gapSize) {
		int[] temp = (int[]) secondary;
		if(temp == null || startIndex >= temp.length) return;
		int maxIndex = startIndex + gapSize;
		ensureCapacity(maxIndex);
		int[] temp2 = (int[]) secondary;
		System.arraycopy(temp2, startIndex, temp2, maxIndex, temp2.length - startIndex - gapSize);
		Arrays.fill((int[]) secondary, startIndex, maxIndex, -1);
		ArrayList<SpanItem> sources = ((ArrayList) primary);
		if(sources == null) return;
		for(int i = sources.size() - 1; i >= 0; i--) {
			SpanItem source = ((ArrayList<SpanItem>) primary).get(i);
			// Span items at or after startIndex move forward by the gap so their positions keep
			// pointing at the same entries.
			if(source.position >= startIndex) source.position += gapSize;
		}
	}

	/**
	 * Closes gapSize slots at startIndex. With length 11, start 2 and gap 3, indices 5 to 10 move
	 * down to 2 to 7, and the last three slots, 8 to 10, are refilled with -1.
	 */
	public void removeRange(int startIndex, int gapSize) {
		int[] temp = (int[]) secondary;
		if(temp == null || startIndex >= temp.length) return;
		int maxIndex = startIndex + gapSize;
		ensureCapacity(maxIndex);
		int[] temp2 = (int[]) secondary;
		System.arraycopy(temp2, maxIndex, temp2, startIndex, temp2.length - startIndex - gapSize);
		temp2 = (int[]) secondary;
		Arrays.fill(temp2, temp2.length - gapSize, temp2.length, -1);
		ArrayList<SpanItem> sources = ((ArrayList) primary);
		if(sources == null) return;
		// Iterating from the end keeps the indices of unvisited items valid when remove(i) shifts
		// the list.
		for(int i = sources.size() - 1; i >= 0; i--) {
			SpanItem source = ((ArrayList<SpanItem>) primary).get(i);
			if(source.position >= startIndex) {
				// Items inside the removed range [startIndex, startIndex + gapSize) are dropped,
				// and later ones move back by gapSize.
				if(source.position < maxIndex) {
					((ArrayList) primary).remove(i);
				} else {
					source.position -= gapSize;
				}
			}
		}
	}

	public void onDestroyActionMode(modes.ModeBase actionMode) {
		callbacks.ActionModeCallbackAdapter wrapper = (callbacks.ActionModeCallbackAdapter) primary;
		((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrapper.wrapMode(actionMode));
		ActivityDelegate actionMode2 = (ActivityDelegate) secondary;
		if(actionMode2.actionModePopup != null) actionMode2.window.getDecorView().removeCallbacks(actionMode2.showActionModePopup);
		if(actionMode2.actionModeView != null) {
			ViewAnimation animator2 = actionMode2.fadeAnimation;
			// Any running fade is cancelled, so only the new fade-out drives the view.
			if(animator2 != null) animator2.cancel();
			ViewAnimation animator = ViewSupport.animate(actionMode2.actionModeView);
			animator.alpha(0f);
			actionMode2.fadeAnimation = animator;
			animator.setListener(new FadeOutListener(2, this));
		}
		// actionMode is cleared before insets are reapplied and the back callback is updated, so
		// both see the mode as gone.
		actionMode2.actionMode = null;
		ViewGroup actionModeContainer = actionMode2.subDecor;
		WeakHashMap viewStates = ViewSupport.viewMap;
		InsetsRequests.requestApplyInsets(actionModeContainer);
		actionMode2.updateBackCallback();
	}

	public boolean onPrepareActionMode(modes.ModeBase mode, Menu menu) {
		ActivityDelegate actionMode = (ActivityDelegate) secondary;
		ViewGroup actionModeContainer = actionMode.subDecor;
		WeakHashMap viewStates = ViewSupport.viewMap;
		// Insets are requested before the client's prepare callback runs.
		InsetsRequests.requestApplyInsets(actionModeContainer);
		callbacks.ActionModeCallbackAdapter wrapper = (callbacks.ActionModeCallbackAdapter) this.primary;
		ActionMode.Callback callback = (ActionMode.Callback) wrapper.callback;
		modes.ModeWrapper actionModeWrapper = wrapper.wrapMode(mode);
		IndexedMap wrappedMenu = (IndexedMap) wrapper.menus;
		// Menu wrappers are cached by the raw menu, so repeated prepares hand the client the same
		// MenuWrapper.
		Menu menuWrapper = (Menu) wrappedMenu.get(menu);
		if(menuWrapper == null) {
			menuWrapper = new MenuWrapper((Context) wrapper.context, (CompatMenu) menu);
			wrappedMenu.put(menu, menuWrapper);
		}
		return callback.onPrepareActionMode(actionModeWrapper, menuWrapper);
	}

	// Clears the flag and returns the pre- or post-layout info; the record is recycled once no flags remain.
	public HolderInfo consumeFlags(ItemHolder holder, int flag) {
		IndexedMap infos = ((IndexedMap) primary);
		int index = infos.indexOfKey(holder);
		if(index < 0) return null;
		HolderRecord info = (HolderRecord) infos.valueAt(index);
		// Returns null when the holder has no record or the flag is not set in it.
		if(info == null || (info.flags & flag) == 0) return null;
		int oldFlags = info.flags;
		int newFlags = info.flags = oldFlags & ~flag;
		HolderInfo result;
		if(flag == 4) result = info.preInfo;
		else if(flag == 8) result = info.postInfo;
		else throw new IllegalArgumentException("Must provide flag PRE or POST");
		// 0xC covers bits 4 and 8, so the record is recycled once neither remains, even if other
		// bits stay. Flags 13 with 4 consumed leave 9 and the record stays; consuming 8 next
		// leaves 1 and it is removed.
		if((newFlags & 0xC) == 0) {
			infos.removeAt(index);
			// Fields are reset before release, so a pooled record carries no stale holder data
			// into its next use.
			info.flags = 0;
			info.preInfo = null;
			info.postInfo = null;
			HolderRecord.pool.release(info);
		}
		return result;
	}

	public void clearFlag(ItemHolder holder) {
		IndexedMap map = (IndexedMap) primary;
		HolderRecord info = (HolderRecord) map.get(holder);
		if(info == null) return;
		// Only bit 1 is cleared; the record stays in the map even when its flags reach 0.
		info.flags &= ~ 1;
	}

	public void removeFlags(ItemHolder holder) {
		LongSparseMap lArray = (LongSparseMap) secondary;
		// Searches from the end by identity and marks only the first match found as DELETED,
		// setting garbage; the IndexedMap record is then removed and recycled.
		for(int i = lArray.size() - 1; i >= 0; i--) {
			if(holder == lArray.valueAt(i)) {
				Object[] objects = lArray.values;
				Object value = objects[i];
				Object DELETED = CollectionMarkers.DELETED;
				if(value != DELETED) {
					objects[i] = DELETED;
					lArray.garbage = true;
				}
				break;
			}
		}
		IndexedMap infos = (IndexedMap) primary;
		HolderRecord info = (HolderRecord) infos.remove(holder);
		if(info == null) return;
		info.flags = 0;
		info.preInfo = null;
		info.postInfo = null;
		HolderRecord.pool.release(info);
	}

	@Override
	public Object a() {
		return (x_2) primary;
	}

	@Override
	public boolean b(CharSequence safeSeq, int start, int end, v_2 metadata) {
		// Returns true in every case; when bit 4 of metadata.c is set, no span is added.
		if((metadata.c & 4) > 0) return true;
		// The spannable is created lazily on the first span, and a sequence that is not Spannable
		// is wrapped in a new SpannableString.
		if((x_2) primary == null) primary = new x_2((safeSeq instanceof Spannable) ? ((Spannable) safeSeq) : new SpannableString(safeSeq));
		spans.EmojiSpanFactory spanFactory = (spans.EmojiSpanFactory) secondary;
		spanFactory.getClass();
		((x_2) primary).setSpan(new w_2(metadata), start, end, 33);
		return true;
	}

	public void setFlagListener(ItemHolder holder, HolderInfo listener) {
		IndexedMap infos = (IndexedMap) primary;
		HolderRecord info = (HolderRecord) infos.get(holder);
		if(info == null) {
			info = HolderRecord.obtain();
			infos.put(holder, info);
		}
		info.postInfo = listener;
		// Bit 8 is what consumeFlags(holder, 8) checks before returning this postInfo.
		info.flags |= 8;
	}

	public void dispatchCreate(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		// The child manager's dispatcher always receives true, whatever force is; fragment.v may
		// be null, and then nothing is forwarded.
		if(fm != null) fm.o().l.dispatchCreate(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchStart(boolean force) {
		E_2 fragment = (E_2) secondary;
		HostActivity activity = fragment.t.s;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchStart(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchResume(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchResume(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchPause(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchPause(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchStop(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchStop(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchSaveState(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchSaveState(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchDestroy(boolean force) {
		E_2 fragment = (E_2) secondary;
		HostActivity activity = fragment.t.s;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchDestroy(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchLowMemory(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchLowMemory(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	@Override
	public String toString() {
		switch(kind) {
			// Kind 24 prints the primary map's contents, and every other kind uses Object's
			// default text.
			case 24: {
				return ((Map) primary).toString();
			}
			default: {
				return super.toString();
			}
		}
	}

	public void dispatchConfigChanged(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		// As in the other dispatch methods, true is forwarded regardless of force.
		if(fm != null) fm.o().l.dispatchConfigChanged(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchUserLeave(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchUserLeave(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchNewIntent(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchNewIntent(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchPostResume(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchPostResume(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchPostCreate(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		if(fm != null) fm.o().l.dispatchPostCreate(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

	public void dispatchTrimMemory(boolean force) {
		E_2 fragment = (E_2) secondary;
		o_2 fm = fragment.v;
		// Like every dispatch method here, it forwards only when fragment.v is non-null.
		if(fm != null) fm.o().l.dispatchTrimMemory(true);
		Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();
		if(iterator.hasNext()) {
			if(iterator.next() != null) throw new ClassCastException();
			if(force) throw null;
			throw null;
		}
	}

}
