/*
 * Binds a receiver object's fields and methods to views inside a root view by reflection. apply
 * stores the context, receiver and root view, then walks the receiver's class and every
 * superclass. Fields marked FindId or Find get the matching view, and methods marked Click or
 * Clicks become click listeners. click attaches a handler by method name instead, taking the name
 * from the view id's resource entry when none is given. view(int), find(int) and click all read
 * the state stored by apply, so apply must run first.
 */
package ra.genius.query.finder;

import android.content.Context;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.Find;
import ra.genius.query.finder.annotation.FindId;

public class GQuery {

	// Fields
	private Context _context;
	private Object _receiver;
	private View _view;

	// Factory
	public static GQuery create() {
		return new GQuery();
	}

	// Properties
	public void apply(Context context, Object receiver, View view) {
		_context = context;
		_receiver = receiver;
		_view = view;

		// Binding runs only after all three fields are set, because it reads the receiver, the
		// root view and the context.
		applyAnnotationField();
	}

	// View
	public View view(int viewId) {
		return view(viewId, _view);
	}

	public View view(int viewId, View view) {
		return view.findViewById(viewId);
	}

	// Find Methods
	@SuppressWarnings("unchecked")
	public <T> T find(int viewId) {
		// The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
		// caller assigns the result.
		return (T) find(viewId, _view);
	}

	@SuppressWarnings("unchecked")
	public <T> T find(int viewId, View view) {
		return (T) view.findViewById(viewId);
	}

	// Click Methods
	public void click(int... viewIds) {
		for (int i = 0; i < viewIds.length; i++) {
			int viewId = viewIds[i];

			// The method name is the id's entry name, so a view declared as @+id/onSave is bound
			// to a method onSave(View).
			String methodName = _context.getResources().getResourceEntryName(viewId);
			click(viewId, methodName);
		}
	}

	// Searches the receiver's class hierarchy and attaches the first matching method
	public void click(int viewId, String methodName) {
		Class<?> clazz = _receiver.getClass();
		do {
			try {
				// getDeclaredMethod also finds private methods, but only in this exact class, so
				// the loop climbs to superclasses; a NoSuchMethodException is logged and the
				// search goes on.
				Method method = clazz.getDeclaredMethod(methodName, View.class);

				attachClickListener(viewId, method);
				// Stopping at the first match lets a subclass method hide a superclass method of
				// the same name.
				return;
			}
			catch (Exception e) {
				System.out.println(e.getMessage() + " from " + clazz.getName());
			}

			clazz = clazz.getSuperclass();
		} while (clazz != null);
	}

	// Binding Methods
	private void applyAnnotationField() {
		Class<?> clazz = _receiver.getClass();
		do {
			// Fields
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				Annotation[] annotations = field.getDeclaredAnnotations();
				for (Annotation annotation : annotations) {
					try {
						if (annotation instanceof FindId) {
							int viewId = ((FindId) annotation).value();
							// setAccessible lets private fields be written.
							field.setAccessible(true);
							field.set(_receiver, _view.findViewById(viewId));
						}
						else if (annotation instanceof Find) {
							String packageName = _context.getPackageName();
							// The field name must equal the id name, so a field titleText is
							// filled from R.id.titleText.
							int viewId = _context.getResources().getIdentifier(field.getName(), "id", packageName);
							field.setAccessible(true);
							field.set(_receiver, _view.findViewById(viewId));
						}
					}
					catch (Exception e) {
						// Each annotation has its own try, so one failing field does not stop the
						// others from binding.
						System.out.println(e.getMessage() + " from " + clazz.getName());
					}
				}
			}

			// Methods
			Method[] methods = clazz.getDeclaredMethods();
			for (Method method : methods) {
				Annotation[] annotations = method.getDeclaredAnnotations();
				for (Annotation annotation : annotations) {
					try {
						if (annotation instanceof Click) {
							int viewId = ((Click) annotation).value();
							attachClickListener(viewId, method);
						}
						else if (annotation instanceof Clicks) {
							int[] viewids = ((Clicks) annotation).value();
							for (int i = 0; i < viewids.length; i++) {
								int viewId = viewids[i];
								attachClickListener(viewId, method);
							}
						}
					}
					catch (Exception e) {
						System.out.println(e.getMessage() + " from " + clazz.getName());
					}
				}
			}

			// Subclass members are bound before superclass members, and the walk ends after
			// Object.
			clazz = clazz.getSuperclass();
		} while (clazz != null);
	}

	private void attachClickListener(int viewId, final Method method) {
		// setOnClickListener replaces any earlier listener, so when several methods target one
		// view the last one attached wins.
		_view.findViewById(viewId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickView) {
				try {
					Class<?>[] parameterTypes = method.getParameterTypes();
					// Methods that do not take exactly one View are attached but silently skipped
					// on click.
					if (parameterTypes.length == 1 && parameterTypes[0] == View.class) {
						method.setAccessible(true);
						method.invoke(_receiver, clickView);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

}
