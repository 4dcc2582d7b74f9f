javascript:(function(){
var links = document.querySelectorAll('.result-item a.btn-watch');
for (var i = 0; i < links.length; i++) {
  var a = links[i];
  a.style.display = '';
  a.onclick = function(e) {
    e.preventDefault();
    var id = this.getAttribute('data-program-id') || '';
    Android.appInstalled(Android.getLinkAndroidScheme() + 'watch?program=' + encodeURIComponent(id));
    return false;
  };
}
})();
