javascript:(function(){
var nodes = document.querySelectorAll('.login-element, [id=login]');
for (var i = 0; i < nodes.length; i++) { nodes[i].style.display = 'none'; }
})();
